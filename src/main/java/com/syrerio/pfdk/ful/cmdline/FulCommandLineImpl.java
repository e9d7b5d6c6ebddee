package com.syrerio.pfdk.ful.cmdline;

import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.IScFUGUI;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/********************************************************************************/
/*                                                                              */
/* The Implementation class for the CommandLine Feature Unit.                   */
/*                                                                              */
/********************************************************************************/

public class FulCommandLineImpl implements IFmkFUImpl
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n(C) Copyright Example Corp. All rights reserved.\n\n"; //$NON-NLS-1$
    private static final String RAS_METHOD_PROCESSFUCOMMAND = "processFUCommand";      //$NON-NLS-1$
    private static final String RAS_METHOD_PROCESSCOMMANDLINEACTION = "processCommandLineAction"; //$NON-NLS-1$
    private static final String RAS_METHOD_SHOWCMDEXECUTION = "showCmdExecution";      //$NON-NLS-1$
    private static final String RAS_METHOD_RUNCMDNOGUI = "runCmdNoGui";                //$NON-NLS-1$
    private static final String RAS_METHOD_SOAKSTREAM = "soakStream";                  //$NON-NLS-1$
    private static final String RAS_METHOD_SUBSTITUTESYSTEMPROPERTIES = "substituteSystemProperties"; //$NON-NLS-1$
    private static final String RAS_METHOD_GETPOATTRIBUTE = "getPOAttribute";          //$NON-NLS-1$
    private static final String RAS_METHOD_SUBSTITUTEPOATTRIBUTES = "substitutePOAttributes"; //$NON-NLS-1$
    private static final String RAS_METHOD_DOSUBSTITUTIONS = "doSubstitutions";        //$NON-NLS-1$

    /**
     * Kept across commands. When a command has no EchoInput property, the value from the previous
     * command on this instance stays; it starts at true.
     */
    private boolean echoInput_ = true;

    /**
     * Per-call state for getPOAttribute, whose reflective signature takes only the attribute name.
     * Both are set before each substitution pass and are not cleared afterwards.
     */
    private INsPresentationObject currentPO_ = null;
    private IFmkContext fmkContext_ = null;

    //---------------------------------------------------------------------------
    // Property names that are used in this fu.
    //---------------------------------------------------------------------------

    private static final String COMMANDLINE_PROPERTY = "Commandline"; //$NON-NLS-1$
    private static final String COMMAND_PROPERTY = "Command";  //$NON-NLS-1$
    private static final String ENVIRONMENT_PROPERTY = "EnvironmentVariables"; //$NON-NLS-1$
    private static final String ECHOINPUT_PROPERTY = "EchoInput"; //$NON-NLS-1$
    private static final String INITIALINPUT_PROPERTY = "InitialInput"; //$NON-NLS-1$
    private static final String SHOWCONSOLEGUI_PROPERTY = "ShowConsoleGui"; //$NON-NLS-1$
    //---------------------------------------------------------------------------

    private static final int SUCCESS = 0;
    /**
     * SUCCESS must stay zero and FAILED nonzero, because per-object results are combined with
     * bitwise OR in processFUCommand.
     */
    private static final int FAILED  = 1;

    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulCommandLineImpl"; //$NON-NLS-1$
    /**
     * These values form both the ID checked in processFUCommand and the GUI ID loaded in
     * showCmdExecution, so changing them affects both.
     */
    private static final String MCR_PACKAGE_STRING = "com.syrerio.pfdk.ful.impl"; //$NON-NLS-1$
    private static final String MCR_VERSION_STRING = "1.1.0"; //$NON-NLS-1$

    //---------------------------------------------------------------------------
    // Break up the command line into arguments, honouring quotes and
    // backslash escapes.
    //---------------------------------------------------------------------------
    private Vector breakCommand(String argCmd)
    {
        // Splits on unquoted spaces. A backslash escapes only a following backslash or quote;
        // before anything else it is kept as written. Example: a\"b "c d" \\x gives the three
        // arguments a"b, c d and \x.
        final String space = " "; //$NON-NLS-1$
        final String backslash = "\\"; //$NON-NLS-1$
        final String quotes = "\""; //$NON-NLS-1$
        final String emptyString = ""; //$NON-NLS-1$

        // The states are bit flags: escape (1) and quote (2) may be set together, and 3 is that
        // combination.
        final int inData = 0;
        final int inEscape = 1;
        final int inQuote = 2;
        final int inEscapeAndQuote = 3;

        //---------------------------------------------------------------------------
        // Start in the plain data state.
        //---------------------------------------------------------------------------
        int state = inData;

        //---------------------------------------------------------------------------
        // A buffer for building up the real args.
        //---------------------------------------------------------------------------
        String realArg = emptyString;

        //---------------------------------------------------------------------------
        // Divide it up roughly based on spaces.  Note that delim tokens are
        // returned.
        //---------------------------------------------------------------------------
        StringTokenizer argCmdToker =
               new StringTokenizer(argCmd, space + backslash + quotes, true);

        //---------------------------------------------------------------------------
        // The resulting argument strings.
        //---------------------------------------------------------------------------
        Vector commandVec = new Vector();

        // Because delimiters are returned, each token is either a single space, backslash or
        // quote, or a run of other characters.
        while (argCmdToker.hasMoreTokens())
        {
            String curToken = argCmdToker.nextToken();

            if (curToken.equals(backslash))
            {
                //---------------------------------------------------------------
                // The current token is an escape char.  See if the previous
                // was an escape.
                //---------------------------------------------------------------

                if ((state & inEscape) != 0)
                {
                    //-----------------------------------------------------------
                    // The previous was an escape so all we do is add the
                    // escape char to the realArg and turn off the escape
                    // flag.
                    //-----------------------------------------------------------
                    realArg = realArg + backslash;
                    // A pair of backslashes yields one backslash, inside or outside quotes.
                    state &= ~inEscape;
                }
                else
                {
                    //-----------------------------------------------------------
                    // The previous token was not an escape char.  Turn on
                    // escape.
                    //-----------------------------------------------------------
                    state |= inEscape;
                }
            }
            else  //  It wasn't a backslash.
                if (curToken.equals(quotes))
                {
                    //---------------------------------------------------------------
                    // Quote is independent of escape.
                    //---------------------------------------------------------------
                    if (state == inQuote)
                    {
                        //---------------------------------------------------------------
                        // Quote turns off in quote.
                        //-------------------------------------------------------------------------------------------------
                        state &= ~ inQuote;
                    }
                    else
                        //-------------------------------------------------------------------------------------------------
                        // A quote can occur when we are in an escape sequence.  In this case we put the quote character
                        // in the string and cancel escape.
                        //-------------------------------------------------------------------------------------------------
                        if ((state & inEscape) != 0)
                        {
                            // Reached only when the escape bit is set. An escaped quote is literal
                            // and leaves quoting unchanged. This is why the test above compares
                            // state to inQuote exactly: with both bits set, this branch applies
                            // instead.
                            state &= ~ inEscape;
                            realArg = realArg + quotes;
                        }
                        else
                        {
                            //-------------------------------------------------------------------------------------------------
                            // Quote isn't preceded by escape -- turn it on.
                            //-------------------------------------------------------------------------------------------------
                            state |= inQuote;
                        }
                }
                else
                    if (curToken.equals(space))
                    {
                        //-------------------------------------------------------------------------------------------------
                        // It's a space, just add it to the accum arg if we are in quotes.
                        //-------------------------------------------------------------------------------------------------
                        if ((state & inEscape) != 0)
                        {
                            // A backslash before a space does not escape it. The backslash is kept
                            // and the space is handled as usual, so outside quotes a\ b gives a\
                            // and b.
                            realArg = realArg + backslash;
                            state &= ~inEscape;
                        }

                        // Inside quotes spaces are kept; a quote that is never closed keeps the
                        // rest of the line in one argument.
                        if ((state & inQuote) != 0)
                        {
                            realArg = realArg + space;
                        }
                        else
                        {
                            //-------------------------------------------------------------------------------------------------
                            // Not in quotes.  Spaces mean the end of an
                            // argument.  Ignore contiguous spaces.
                            //-------------------------------------------------------------------------------------------------
                            if (! realArg.equals(emptyString))
                            {
                                // Only non-empty arguments are added, so runs of spaces and an
                                // empty pair of quotes produce no argument.
                                commandVec.add(realArg);
                                realArg = emptyString;
                            }
                        }
                    }
                    else
                    {
                        //-------------------------------------------------------------------------------------------------
                        // It's a plain old token.  If we're in an escape
                        // put the escape char in there first.
                        //-------------------------------------------------------------------------------------------------
                        if ((state & inEscape) != 0)
                        {
                            // A backslash before ordinary text is kept, so \n stays two
                            // characters.
                            realArg = realArg + backslash;
                            state &= ~inEscape;
                        }

                        realArg = realArg + curToken;
                    }
        }

        //---------------------------------------------------------------------------
        // Is there anything left over?
        //---------------------------------------------------------------------------
        if (realArg.length() > 0)
        {
            // A backslash still pending at the end of input is never added, so a\ yields a.
            commandVec.add(realArg);
            realArg = emptyString;
        }

        return commandVec;
    }

    /**
    * Perform any cleanup operations that may be necessary.
    */
    public void destroy()
    {
    }

    //---------------------------------------------------------------------------
    // Perform substitutions.
    // Strings delimited by token are substituted for by calling the
    // specified method on this object.
    //
    // @param aString                  The input string, which may contain
    //                                 quotes and escapes, and token-delimited
    //                                 substrings which need to be substituted.
    // @param substitutionMethod       The method to be called when a
    //                                 token-delimited string is to be substituted.
    // @param preserveEscapesAndQuotes If true, escapes and quotes are kept and
    //                                 substituted values are wrapped in quotes
    //                                 (their own escaped outside the quotes);
    //                                 otherwise they are removed.
    // @param tokenChar                The character that delimits a token to be
    //                                 substituted.
    // @param errorIfNoValue           If a method is called to obtain a replacement
    //                                 value, but the obtained value is null,
    //                                 trigger an error if this parameter is true.
    //---------------------------------------------------------------------------
    private String doSubstitutions(IFmkContext context,
                                   String aString,
                                   Method substitutionMethod,
                                   boolean preserveEscapesAndQuotes,
                                   char tokenChar,
                                   boolean errorIfNoValue)
    {
        final char genericEscapeChar = '\\';
        final char genericQuoteChar = '\"';
        final String rasMethodName = RAS_METHOD_DOSUBSTITUTIONS;

        long traceLevel = 8192L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(traceLevel, RAS_CLASS_NAME, rasMethodName, substitutionMethod);

        String staticPortion = ""; // The pure text part of the output. //$NON-NLS-1$
        String tokenPortion = ""; // The portion of the escaped string //$NON-NLS-1$
                                  // being accumlated.
        boolean previousCharWasEscape = false; // True iff the previous char
                                                // was the escape character.
        boolean inTokenSequence = false; // True iff inside a token-delimited
                                          // sequence.
        boolean isInQuotes = false; // True iff in quotes.
        boolean valueNotFound = false; // True iff a value is not found.

        // The loop stops as soon as a required value is missing; the partly built output is then
        // discarded below.
        for (int i = 0; (i < aString.length()) && ! valueNotFound; i++)
        {
            char c = aString.charAt(i);

            // Escapes count only outside quotes. Inside quotes a backslash is an ordinary
            // character and neither delimiter opens a token, so text such as "$x$" is copied
            // through unsubstituted.
            if ((c == genericEscapeChar) && ! previousCharWasEscape && ! isInQuotes)
            {
                //--------------------------------------------------------------
                // It should be escaped in the eventual final
                // string.
                //--------------------------------------------------------------
                previousCharWasEscape = true;
                // Keeping the backslash lets breakCommand see the escape again; \" stays \", which
                // breakCommand reads as a literal quote.
                if (preserveEscapesAndQuotes)
                    staticPortion += c;
            }
            else if ((c == tokenChar) && ! previousCharWasEscape && ! isInQuotes)
            {
                //--------------------------------------------------------------
                // It's a token delimiter, not an escaped character.
                //--------------------------------------------------------------
                if (inTokenSequence)
                {
                    //-----------------------------------------------------------
                    // Time to perform a substitution.
                    //-----------------------------------------------------------
                    Object argsObject[] = new Object[1];
                    argsObject[0] = tokenPortion;
                    try
                    {
                        // The receiver is ignored for the static System.getProperty. For
                        // getPOAttribute it must be this, because that method reads currentPO_ and
                        // fmkContext_. The method must return a String or the cast fails.
                        String substString = (String) substitutionMethod.invoke(this, argsObject);
                        // A null value with errorIfNoValue false drops the token and both
                        // delimiters, so a%nosuch%b yields ab. With errorIfNoValue true the loop
                        // stops at the first missing value and the method returns null.
                        if (substString == null)
                        {
                            if (errorIfNoValue)
                            {
                                valueNotFound = true;
                                FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, rasMethodName, "FWP1824", new Object[]{tokenPortion}, null, context); // Substitution not found.
                            }
                        }
                        else
                        {
                            // When escapes and quotes are preserved, the
                            // substituted value is quoted; its own escapes and
                            // quotes are escaped outside the quotes.
                            if (preserveEscapesAndQuotes)
                                substString = genericQuoteChar + substString.replaceAll("([\\\\\"])", "\"\\\\$1\"") + genericQuoteChar;
                            // By now a preserved value such as a"b has become "a"\""b": each
                            // backslash or quote in the value closes the quotes, is escaped, and
                            // reopens them, and breakCommand reads this back as a"b. The quotes
                            // also keep a value with spaces as one argument. They stop the later %
                            // pass from expanding % pairs inside an attribute value, since quoted
                            // text is never scanned for tokens.
                            staticPortion += substString;
                        }
                    }
                    catch (InvocationTargetException excep)
                    {
                        FulCmdlineLoggers.logException(RAS_CLASS_NAME, rasMethodName, traceLevel, "InvocationTargetException when calling substitution method", null, null, excep);
                        // The token is put back with both delimiters. For example %% reaches
                        // System.getProperty with an empty key, which throws
                        // IllegalArgumentException, arriving here wrapped, so %% survives
                        // unchanged.
                        staticPortion += tokenChar + tokenPortion + tokenChar;
                    }
                    catch (IllegalAccessException invac)
                    {
                        FulCmdlineLoggers.logException(RAS_CLASS_NAME, rasMethodName, traceLevel, "IllegalAccessException when calling substitution method", null, null, invac);
                        staticPortion += tokenChar + tokenPortion + tokenChar;
                    }
                    tokenPortion = "";
                    inTokenSequence = false;
                }
                else
                {
                    //-----------------------------------------------------------
                    // A substitution sequence is just starting.
                    // Wait until the second token delimiter is
                    // found.
                    //-----------------------------------------------------------
                    inTokenSequence = true;
                }
            }
            else if ((c == genericQuoteChar) && ! previousCharWasEscape)
            {
                isInQuotes = ! isInQuotes;
                if (preserveEscapesAndQuotes)
                    staticPortion += c;
            }
            else  // plain old character or escaped stuff
            {
                if (inTokenSequence)
                    tokenPortion += c;
                else
                    staticPortion += c;
                // An escaped character lands here, so an escaped delimiter is literal: with
                // preservation off, \$x gives $x and \" gives a bare quote. Only this branch
                // clears the escape flag.
                previousCharWasEscape = false;  // We've used the previous one if it was an escape but this *is not* an escape.
            }
        }
        // End of big token parsing loop.

        //-------------------------------------------------------------------------------------------------
        // If we still have some token text left over - it's prob a substitution error or a substitution
        // without the second delimiter.  Put back the info as a token.
        //-------------------------------------------------------------------------------------------------
        if (inTokenSequence)
        {
            // An unclosed token is copied back with its opening delimiter, so 50% stays 50%.
            staticPortion = staticPortion + tokenChar;
            staticPortion = staticPortion + tokenPortion;
        }

        //-------------------------------------------------------------------------------------------------
        // Reset final static portion to null if value not found. Note there may have been half assembled stuff after this.
        //-------------------------------------------------------------------------------------------------
        if (valueNotFound)
            staticPortion = null;

        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(traceLevel, RAS_CLASS_NAME, rasMethodName, staticPortion);

        return staticPortion;
    }

    /**
     * Returns null when the command carries no transient of that name.
     */
    private Object extractTransientProperty(String fieldName, IFmkFUCommand aFuCommand)
    {
        Object retval = null;
        FmkTransient aTransient = aFuCommand.getInputTransient(fieldName);
        
        if (aTransient != null)
            retval = aTransient.getValue();
            
        return retval;
    }
    
    //---------------------------------------------------------------------------
    // Whether the command's input should be echoed.
    //---------------------------------------------------------------------------
    public boolean getEchoInput()
    {
        // Reflects the most recently processed command.
        return echoInput_;
    }

    /**
     * A method used for substitutions in command lines. When a term like $version$ is found, this method
     * will be called and will return a value for the term.
     * @param attributeName
     * @return String value for the passed-in attributeName
     */
    private String getPOAttribute(String attributeName)
    {
        // Called by name through reflection from substitutePOAttributes. Renaming it or changing
        // its parameters makes the lookup fail at run time.
        final String rasMethodName = RAS_METHOD_GETPOATTRIBUTE;

        long traceLevel = 8192L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(traceLevel, RAS_CLASS_NAME, rasMethodName, attributeName);

        String retVal = null;
        
        // Without a presentation object, or for an empty name such as $$, null is returned and
        // counts as a missing value.
        if (currentPO_ != null && attributeName != null && attributeName.length() > 0)
        {
            retVal = currentPO_.getAttributeValue(fmkContext_, attributeName).toString();
        }
        
        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(traceLevel, RAS_CLASS_NAME, rasMethodName, retVal);

        return retVal;
    }

    /**
     * Returns the trimmed value of a string input property, or null if it is absent.
     */
    private String getPropertyValue(IFmkFUCommand aFuCommand,
                                    String propertyName,
                                    String defaultValue)
    {
        // The property value must be a String. Because it is trimmed, a Commandline of only spaces
        // counts as empty.
        McrProperty aProperty = aFuCommand.getInputProperty(propertyName);
        String retvalue = null;
        
        if (aProperty != null)
            retvalue = ((String)(aProperty.getValue())).trim();
            
        return retvalue;
    }

    private boolean getPropertyValue(IFmkFUCommand aFuCommand,
                                     String propertyName,
                                     boolean defaultValue)
    {
        McrProperty aProperty = aFuCommand.getInputProperty(propertyName);
        boolean retvalue = defaultValue;
        
        // The value must be a Boolean; without the property the passed default is returned.
        if (aProperty != null)
            retvalue = ((Boolean)(aProperty.getValue())).booleanValue();
            
        return retvalue;
    }

    /**
     * Initializes use of this implementation by a tool.
     *
     * @param context The IFmkContext that the tool was initialized with.
     */
    public void init(IFmkContext context)
    {
    }

    /**
     * Attributes are substituted first and always with quoting, so the % pass that follows copies
     * attribute values through as they are. If either pass returns null, the chain stops and null
     * is returned.
     */
    private String insertAllSubstitutions(IFmkContext context, String aString, INsPresentationObject currentPO, boolean preserveEscapesAndQuotes, boolean errorIfAppropriate)
    {
        String retString = aString;
        
        if ((currentPO != null) && (retString != null))
            retString = substitutePOAttributes(context, retString, currentPO, true, errorIfAppropriate);
            
        if (retString != null)
            retString = substituteSystemProperties(context, retString, preserveEscapesAndQuotes, errorIfAppropriate);
            
        return retString;
    }

    /**
     *      Processes the command for one presentation object.
     * @param aFuCommand The IFmkFUCommand.
     * @param fmkContext The IFmkContext
     * @param currentPO The presentation object used for substitutions, may be null.
     */
    private int processCommandLineAction(IFmkFUCommand aFuCommand, IFmkContext fmkContext, INsPresentationObject currentPO)
    {
        final String rasMethodName = RAS_METHOD_PROCESSCOMMANDLINEACTION;

        long traceLevel = 8192L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(traceLevel, RAS_CLASS_NAME, rasMethodName, aFuCommand, fmkContext);

        IFmkFUGUILoaderService fuGUILoader = (IFmkFUGUILoaderService)fmkContext.getService(IFmkFUGUILoaderService.class);
        // Stored before any substitution, because the reflectively called getPOAttribute reads it.
        fmkContext_ = fmkContext;

        FulCommand aFuCC = null;
        
        boolean onePropertyFound = false;

        String cmdLine = getPropertyValue(aFuCommand, COMMANDLINE_PROPERTY, null);
        String envVars = getPropertyValue(aFuCommand, ENVIRONMENT_PROPERTY, null);

        int retval = FAILED;
        
        //---------------------------------------------------------------------------
        // Set echo property.
        //---------------------------------------------------------------------------
        echoInput_ = getPropertyValue(aFuCommand, ECHOINPUT_PROPERTY, echoInput_);

        // Environment variables never fail substitution: missing values become empty and no error
        // is shown.
        envVars = insertAllSubstitutions(fmkContext, envVars, currentPO, true, false);

        // Commandline takes precedence; Command is read only when Commandline is absent or empty
        // after trimming.
        if ((cmdLine != null) && ! cmdLine.equals("")) //$NON-NLS-1$
        {
            onePropertyFound = true;
            // A missing value here makes the result null; FWP1824 has already been shown and no
            // command is built.
            String interpretedCommandString = insertAllSubstitutions(fmkContext, cmdLine, currentPO, true, true);
            //-------------------------------------------------------------------------------------------------------------------------------------------------------
            // The Commandline property is run as an interpreted command.  The shell
            // takes the whole command line as one argument and breaks it up itself.
            //-------------------------------------------------------------------------------------------------------------------------------------------------------
            if (interpretedCommandString != null)
                aFuCC = new FulInterpretedCommand(new Vector(Collections.singletonList(interpretedCommandString)), envVars);
        }
        else
        {
            // It's not the new style so look for the Command property.
            String originalCommand = getPropertyValue(aFuCommand, COMMAND_PROPERTY, null);
            if ((originalCommand != null) && originalCommand.length() > 0)
            {
                onePropertyFound = true;
                // The Command text is split by breakCommand, which also removes the quotes added
                // around substituted values.
                String commandToUse = insertAllSubstitutions(fmkContext, originalCommand, currentPO, true, true);
                if (commandToUse != null)
                    aFuCC = new FulCommand(breakCommand(commandToUse), envVars);
            }
        }

        // When a property was found but no command was built, substitution failed and FWP1824 was
        // already shown. FWP1821 therefore appears only when neither property is set, and FAILED
        // is returned either way.
        if (aFuCC != null)
        {
            // Initial input for the command.
            String initialstdinstr = getPropertyValue(aFuCommand, INITIALINPUT_PROPERTY, null);
            // The initial input is null when the property is absent.
            aFuCC.setInitialInput(initialstdinstr);

            // The console GUI is shown unless ShowConsoleGui is present and false.
            if (getPropertyValue(aFuCommand, SHOWCONSOLEGUI_PROPERTY, true))
                retval = showCmdExecution(fuGUILoader, fmkContext, aFuCC);
            else
                retval = runCmdNoGui(fuGUILoader, fmkContext, aFuCC);
        }
        else                                                                         // Command not found!
            if (! onePropertyFound)
                FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, rasMethodName, "FWP1821", new Object[]{COMMANDLINE_PROPERTY}, null, fmkContext); // property not found

        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(traceLevel, RAS_CLASS_NAME, rasMethodName, retval);

        return retval;
    }
    
    /**
     * Processes a command.
     * @param aFuCommand     The IFmkFUCommand.
     * @param context        The IFmkContext
     */
    public void processFUCommand(IFmkFUCommand aFuCommand, IFmkContext context)
    {
        final String rasMethodName = RAS_METHOD_PROCESSFUCOMMAND;

        long traceLevel = 16384L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(traceLevel, RAS_CLASS_NAME, rasMethodName, aFuCommand);

        McrID fuID = aFuCommand.getFUDefinitionID();
        
        //---------------------------------------------------------------------------
        // Is the fuID compatible with the declared fuID?
        //---------------------------------------------------------------------------
        McrID inputID = new McrID(MCR_PACKAGE_STRING, MCR_VERSION_STRING, "CommandLine"); //$NON-NLS-1$
        
        // The command's definition ID must be a compatible upgrade of this unit's CommandLine ID.
        // Otherwise FWP1823 is shown and no completion value is set.
        if (fuID.isCompatibleUpgradeOf(inputID))
        {
            int rc = SUCCESS;
            
            //---------------------------------------------------------------------------
            // This fu takes a transient property object.  Process each object.
            //---------------------------------------------------------------------------
            PfTypeSafeList poList = (PfTypeSafeList)extractTransientProperty("POList", aFuCommand); //$NON-NLS-1$
            // The transient must be a PfTypeSafeList whose elements are presentation objects;
            // other types fail the casts.
            if (poList != null)
            {
                Iterator poIter = poList.iterator();
                
                while (poIter.hasNext())
                {
                    INsPresentationObject aPO = (INsPresentationObject)poIter.next();
                    // SUCCESS is 0 and FAILED is 1, so OR-ing makes the result FAILED if any
                    // object failed, while every object is still processed. An empty list runs
                    // nothing and completes with SUCCESS.
                    rc |= processCommandLineAction(aFuCommand, context, aPO);
                }
            }
            else
            {
                // Without a POList the command runs once with no presentation object, so only %
                // substitutions apply and $ pairs are left as written.
                rc = processCommandLineAction(aFuCommand, context, null);
            }
            
            aFuCommand.setCompletionValue(rc);
        }
        else
        {
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, rasMethodName, "FWP1823", null, null, context); // Wrong fuID type.
        }
        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(traceLevel, RAS_CLASS_NAME, rasMethodName);
    }

    //---------------------------------------------------------------------------
    // Runs a command and discards its output.  Standard output is read on the
    // calling thread, standard error through the invokable service.
    //
    // @param  fuGUILoader The GUI loader service.
    // @param  context The IFmkContext.
    // @param  aFuCC The FulCommand object to be executed.
    // @return int SUCCESS, or FAILED if the command could not be started.
    //---------------------------------------------------------------------------
    private int runCmdNoGui(IFmkFUGUILoaderService fuGUILoader, IFmkContext context, FulCommand aFuCC)
    {
        final String rasMethodName = RAS_METHOD_RUNCMDNOGUI;

        long traceLevel = 8192L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(traceLevel, RAS_CLASS_NAME, rasMethodName, aFuCC, context);

        IFmkInvokableService invokableLoader = (IFmkInvokableService)context.getService(IFmkInvokableService.class); //$NON-NLS-1$

        int retval = SUCCESS;

        try
        {
            Process aProc = aFuCC.execute();
            // Closing the child's standard input gives it end of file, so a command that reads
            // input does not wait for more.
            aProc.getOutputStream().close(); // no input follows the initial input
            
            BufferedInputStream bis = new BufferedInputStream(aProc.getInputStream());
            final BufferedInputStream bisStdErr = new BufferedInputStream(aProc.getErrorStream());

            // Standard error is handed to the invokable service while standard output is drained
            // here. A child process whose output pipes are not read can block once their buffers
            // fill.
            invokableLoader.execute(context, new IPfInvokable()
                {
                    public Object invoke() throws Throwable
                    {
                        soakStream(bisStdErr);
                        return null;
                    }
                }
            );
            // Returns only when the command closes its standard output. The exit status is never
            // read, so SUCCESS means only that the command started and its output ended.
            soakStream(bis);
        }
        catch (IOException ioExcep)
        {
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, rasMethodName, traceLevel, "IOException when trying to execute command " + aFuCC.cmdString(), null, null, ioExcep); //$NON-NLS-1$
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, rasMethodName, "FWP1820", new Object[]{aFuCC.cmdString()}, null, context); // Error executing command.
            // An IOException while starting the command or closing its input reports FWP1820 with
            // the command text.
            retval = FAILED;
        }

        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(traceLevel, RAS_CLASS_NAME, rasMethodName, retval);

        return retval;
    }

    /**
     *      Loads a gui that is used to interact with a command.
     *      @param fuGUILoader The GUI loader service.
     *      @param context The IFmkContext.
     *      @param aFuCC The FulCommand object to be executed.
     *      @return int SUCCESS, or FAILED if the gui could not be loaded.
     */
    private int showCmdExecution(IFmkFUGUILoaderService fuGUILoader, IFmkContext context, FulCommand aFuCC)
    {
        final String rasMethodName = RAS_METHOD_SHOWCMDEXECUTION;

        long traceLevel = 8192L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(traceLevel, RAS_CLASS_NAME, rasMethodName, aFuCC, context);

        int retval = SUCCESS;
        String packageID = MCR_PACKAGE_STRING;
        String functionID = "FulCommandLineImplGui"; //$NON-NLS-1$
        String versionID = MCR_VERSION_STRING;

        try
        {
            McrID fuGUIID = new McrID(packageID, versionID, functionID);
            // The loader receives this instance and the command. The GUI ID shares package and
            // version with the CommandLine ID checked in processFUCommand.
            IScFUGUI fuGUI = (IScFUGUI)fuGUILoader.load(context, fuGUIID, this, aFuCC);
            // SUCCESS stays once present returns without one of the caught exceptions; it says
            // nothing about the command's own outcome.
            fuGUI.present();
        }
        catch (InstantiationException InstExEx)
        {
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, rasMethodName, "FWP1816", new Object[]{packageID + "/" + versionID + "/" + functionID}, null, context); // Error loading fuGUI.
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, rasMethodName, traceLevel, "Error when loading fuGUI. Package:" + packageID + " Version:" + versionID + " Name:" + functionID, null, null, InstExEx); //$NON-NLS-1$
            retval = FAILED;
        }
        catch (ClassNotFoundException ClassNotFoundExep)
        {
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, rasMethodName, "FWP1817", new Object[]{packageID + "/" + versionID + "/" + functionID}, null, context); // Error loading fuGUI.
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, rasMethodName, traceLevel, "Error when loading fuGUI. Package:" + packageID + " Version:" + versionID + " Name:" + functionID, null, null, ClassNotFoundExep); //$NON-NLS-1$
            retval = FAILED;
        }
        catch (IllegalAccessException IllegalAccessExcep)
        {
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, rasMethodName, "FWP1818", new Object[]{packageID + "/" + versionID + "/" + functionID}, null, context); // Error loading fuGUI.
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, rasMethodName, traceLevel, "Error when loading fuGUI. Package:" + packageID + " Version:" + versionID + " Name:" + functionID, null, null, IllegalAccessExcep); //$NON-NLS-1$
            retval = FAILED;
        }
        catch (InvocationTargetException InvocationTargetExcep)
        {
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, rasMethodName, "FWP1819", new Object[]{packageID + "/" + versionID + "/" + functionID}, null, context); // Error loading fuGUI.
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, rasMethodName, traceLevel, "Error when loading fuGUI. Package:" + packageID + " Version:" + versionID + " Name:" + functionID, null, null, InvocationTargetExcep); //$NON-NLS-1$
            retval = FAILED;
        }

        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(traceLevel, RAS_CLASS_NAME, rasMethodName, retval);

        return retval;
    }

    //---------------------------------------------------------------------------
    // This method is to dispose of messages coming to this stream that we
    // can't do anything with.
    //---------------------------------------------------------------------------
    private void soakStream(BufferedInputStream stream)
    {
        final String rasMethodName = RAS_METHOD_SOAKSTREAM;

        long traceLevel = 8192L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(traceLevel, RAS_CLASS_NAME, rasMethodName, stream);

        int size = 1000;
        // The bytes read are discarded; the buffer only bounds each read. The stream is closed
        // even after a read error.
        byte[] soaker = new byte[size];
        try
        {
            while (stream.read(soaker,0,size) > -1);
        }
        catch (IOException ioExcep)
        {
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, rasMethodName, traceLevel, "IO Error when reading from the buffered input stream", null, null, ioExcep); //$NON-NLS-1$
        }
        
        try
        {
            stream.close();
        }
        catch (IOException ioExcep)
        {
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, rasMethodName, traceLevel, "IOException when trying to close the input stream", null, null, ioExcep); //$NON-NLS-1$
        }

        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(traceLevel, RAS_CLASS_NAME, rasMethodName);
    }

    //---------------------------------------------------------------------------
    // Rewrite a string, substituting attribute values of the presentation
    // object in for strings surrounded by $.  If a string is in delimiters,
    // the attribute has no value and errorIfValueMissing is set, null is
    // returned.
    //---------------------------------------------------------------------------
    private String substitutePOAttributes(IFmkContext context,
                                          String aString,
                                          INsPresentationObject currentPO,
                                          boolean preserveEscapesAndQuotes,
                                          boolean errorIfValueMissing)
    {
        final String rasMethodName = RAS_METHOD_SUBSTITUTEPOATTRIBUTES;

        long traceLevel = 8192L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(traceLevel, RAS_CLASS_NAME, rasMethodName, aString);

        String retString = aString;

        // Null or empty strings come back unchanged, and currentPO_ is not updated for them.
        if ((retString != null) && (retString.length() > 0))
        {
            Class classes[] = new Class[1];
            classes[0] = String.class; //$NON-NLS-1$
            
            //---------------------------------------------------------------------------
            // Set the current PO so that substitution methods can access.
            //---------------------------------------------------------------------------
            currentPO_ = currentPO;
            
            try
            {
                // The method is looked up by the name getPOAttribute with one String parameter. If
                // the lookup fails, the exception is logged and the string is returned
                // unsubstituted.
                retString = doSubstitutions(context,
                                            aString,
                                            FulCommandLineImpl.class.getDeclaredMethod("getPOAttribute", classes), //$NON-NLS-1$
                                            preserveEscapesAndQuotes,
                                            '$',
                                            errorIfValueMissing);
            }
            catch(NoSuchMethodException nsme)
            {
                FulCmdlineLoggers.logException(RAS_CLASS_NAME, rasMethodName, traceLevel, "NoSuchMethodException when trying to get the substitution method", null, null, nsme); //$NON-NLS-1$
            }
        }
 
        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(traceLevel, RAS_CLASS_NAME, rasMethodName, retString);

        return retString;
    }

    //---------------------------------------------------------------------------
    // Rewrite a string, substituting System property values in for strings
    // surrounded by %.  If a string is in delimiters, the property does not
    // exist and errorIfValueMissing is set, null is returned.
    //---------------------------------------------------------------------------
    private String substituteSystemProperties(IFmkContext context,
                                              String aString,
                                              boolean preserveEscapesAndQuotes,
                                              boolean errorIfValueMissing)
    {
        final String rasMethodName = RAS_METHOD_SUBSTITUTESYSTEMPROPERTIES;

        long traceLevel = 8192L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(traceLevel, RAS_CLASS_NAME, rasMethodName, aString);

        String retString = aString;
        
        if ((retString != null) && (retString.length() > 0))
        {
            Class classes[] = new Class[1];
            classes[0] = String.class; //$NON-NLS-1$
            
            try
            {
                // Each %name% outside quotes is replaced by System.getProperty(name).
                retString = doSubstitutions(context,
                                            aString,
                                            System.class.getMethod("getProperty", classes), //$NON-NLS-1$
                                            preserveEscapesAndQuotes,
                                            '%',
                                            errorIfValueMissing);
            }
            catch(NoSuchMethodException nsme)
            {
                FulCmdlineLoggers.logException(RAS_CLASS_NAME, rasMethodName, traceLevel, "NoSuchMethodException when trying to get the substitution method", null, null, nsme); //$NON-NLS-1$
            }
        }
 
        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(traceLevel, RAS_CLASS_NAME, rasMethodName, retString);

        return retString;
    }
}
