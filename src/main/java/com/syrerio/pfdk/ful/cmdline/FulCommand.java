package com.syrerio.pfdk.ful.cmdline;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * <p>Class containing a command and its arguments and environment variable settings to be passed
 *    to the Runtime.exec command.</p>
 */
public class FulCommand
{

    private static final String COPYRIGHT = 
          "\n\nLicensed Materials - Property of Sample Vendor Inc.\n5698-TKS\n"
        + "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication, or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";

    /**
     * <p>The command to be executed.</p>
     */
    protected String cmd_ = null;


    /**
     * <p>Argument or arguments for the command.</p>
     */ 
    protected Vector parameters_ = null;


    /**
     * <p>Environment variable settings.</p>
     */ 
    protected Vector envVars_ = null;


    /**
     * <p>Data to be sent to the process started by this command upon starting that process.
     *    It is written to the process, followed by a line separator, by execute().</p>
     */ 
    private String initialInput_ = null;


    /**
     * <p>Maintains state information for input parse method getSubString.
     *    It indicates the prior position at which a substring was taken from later input code.
     *</p>
     */ 
    private int parseIndex_ = 0;


    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulCommand";

    /**
     * <p>FulCommand constructor takes a String argument.  It will be parsed for spaces.  Multiple
     *    spaces are effectively treated as a single space, and the first token found by that parsing
     *    will be used as the command name.  Subsequent tokens are treated as parameters.</p>
     * @param commandString String to be parsed.  
     */
    public FulCommand(String commandString)
    {
        // With no parameter vector, execute hands the whole string to Runtime.exec(String), which
        // splits on whitespace only. Quotes are not honoured, so a "b c" with quotes around b c
        // gives three tokens.
        setCommand(commandString, null, null);
    }


    /**
     * <p>FulCommand constructor takes a String argument.  It will be parsed for spaces.  Multiple
     *    spaces are effectively treated as a single space, and the first token found by that parsing
     *    will be used as the command name.  Subsequent tokens are treated as parameters.<p>
     *
     * <p>envVarString argument is used as string with semicolon separated environtment variable assignments.</p>
     * @param commandString
     * @param envVarString
     */
    public FulCommand(String commandString, String envVarString)
    {
        // Environment parsing runs after setCommand, so the settings go into a freshly created
        // envVars_.
        setCommand(commandString, null, null);
        this.addEnvString(envVarString);
    }


    /**
     * <p>FulCommand constructor takes the command name and a Vector of Strings which
     *    will be passed to the command as parameters.</p>
     * @param commandString The command name.
     * @param parameterVector Vector containing the parameters for the command.
     */ 
    public FulCommand(String commandString, Vector parameterVector)
    {
        setCommand(commandString, parameterVector, null);
    }


    /**
     * <p>FulCommand constructor expects a Vector pointed to by the second parameterto be passed to the command.
     *    The first parameterVector points to should contain Strings.
     *    envVarVector is used as vector containing environtment variable assignments as Strings.</p>
     * @param commandString 
     * @param parameterVector
     * @param envVarVector
     */
    public FulCommand(String commandString, Vector parameterVector, Vector envVarVector)
    {
        setCommand(commandString, parameterVector, envVarVector);
    }


    /**
     * <p>FulCommand constructor takes a Vector as an argument and another String argument.
     *    The Vector is expected to contain the command and its parameters and the String
     *    supplies the environment variable assignments.
     *</p>
     * @param parameterVector A vector containing the command and the arguments for this FulCommand.
     * @param envVarString String containing environment variable assignments.
     */ 
    public FulCommand(Vector parameterVector, String envVarString)
    {
        // Since cmd_ is null, the vector's first element serves as the program. An empty vector
        // makes execute call exec with a null command, which throws NullPointerException.
        setCommand(null, parameterVector, null);
        this.addEnvString(envVarString);
    }


    /**
     * <p>FulCommand constructor takes two Vectors as arguments.
     *    parameterVector is used as vector containing the parameters.
     *    envVarVector is used as vector containing environtment variable assignments as Strings.</p>
     *</p>
     * @param parameterVector A Vector of all of the arguments for the command
     * @param envVarVector A Vector of environment variable settings
     */ 
    public FulCommand(Vector parameterVector, Vector envVarVector)
    {
        setCommand(null, parameterVector, envVarVector);
    }


    /**
     * <p>Method to process a String say from an interface and add tokens as environment variable
     *    settings to the envVar Vector</p>
     * @param envVarString String with the new environment variable settings.
     */
    public void addEnvString(String envVarString)
    {
    // A vector is created only for a non-null string, and a null string adds nothing. When
    // envVars_ came from a constructor argument, entries are appended to that caller-owned vector.
    if (envVars_ == null && envVarString != null)
        {
        envVars_ = new Vector();
        }
        parseEnvironment(envVarString, envVars_);
    }


    /**
     * <p>Returns (as a String) a human readable representation of this command.</p>
     * @return String representation of this FulCommand.
     */
    public String cmdString()
    {
        // This is for display only: parameters are joined with single spaces, so one parameter
        // containing a space looks like two.
        String cmdString = (cmd_ == null) ? "" : cmd_;
        if (parameters_ != null)
        {
            for (int i = 0; i < parameters_.size(); i++)
            {
                cmdString += " " + ((String)parameters_.elementAt(i));
            }
        }
        return cmdString;
    }


    /**
     * <p>Runs the command then returns a Process to the caller.</p>
     * <p>Environment variable settings, if any, are passed as the environment of the new process.</p>
     */
    public Process execute() throws IOException
    {
        String RAS_METHOD_NAME = "execute";
        long RAS_METHOD_FLAGS = 16384L;
        boolean RAS_BEGIN_END = (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x80L));
        if (RAS_BEGIN_END)
        {
            FulCmdlineLoggers.Trace.entry(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME);
        }

        Runtime r = Runtime.getRuntime();
        Process p = null;

        byte [] initialFeed;

        try
        {
            if (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x400L))
            {
                FulCmdlineLoggers.Trace.text(RAS_METHOD_FLAGS | 0x400L,
                                     RAS_CLASS_NAME,
                                     RAS_METHOD_NAME,
                                     "Command that we are about to execute " + cmdString());
            }

            // With parameters, each element becomes one argument and keeps its embedded spaces.
            // Without them, exec splits cmd_ on whitespace.
            if (parameters_  != null &&  parameters_.size() > 0)
            {
                p = r.exec(makeCmdArray(cmd_, parameters_),
                                     toStringArray(envVars_)
                                     );
            }
            else
            {
                // This version uses whitespace delimiter w/ single string
                p = r.exec(cmd_,
                                    toStringArray(envVars_)
                                    );
            }
        }
        catch (IOException ioex)
        {
            Object[] eventParm = {cmdString()};
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, RAS_METHOD_NAME, RAS_METHOD_FLAGS,
                                           "IOException during Runtime.exec of " + cmdString(),
                                           "FWP1820",
                                           eventParm,
                                           ioex);

            throw new IOException(ioex.getMessage() + " : error during Runtime.exec of " + cmdString());
        }

        // Attempt to send allowed initial input to the process.
        if (initialInput_ != null)
        {
            // The stream is flushed but not closed, so the process's standard input stays open for
            // further writes through p.getOutputStream().
            BufferedOutputStream bos  = new BufferedOutputStream( p.getOutputStream());

            initialFeed = initialInput_.getBytes();
            // The platform separator is appended, so initial input "y" is sent as 'y' '\n' on
            // Linux and 'y' '\r' '\n' on Windows. The text is encoded with the default charset.
            byte[] cr = System.getProperty("line.separator").getBytes();
            try
            {
                bos.write(initialFeed, 0, initialFeed.length);
                bos.write(cr, 0, cr.length);
                bos.flush();
            }
            catch (IOException ioex)
            {
                FulCmdlineLoggers.logException(RAS_CLASS_NAME, RAS_METHOD_NAME, RAS_METHOD_FLAGS,
                                               "IOException while trying to write" +
                                               " initialInput " + initialInput_,
                                               "FWP1822",
                                               null,
                                               ioex);

                // The process is destroyed so a failed feed does not leave a running child behind.
                p.destroy();
                throw new IOException(ioex.getMessage()
                                      + " : error while trying to write"
                                      + " initialInput " + initialInput_);
            }
        }
        if (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x100L))
        {
            FulCmdlineLoggers.Trace.exit(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME, p);
        }
        return p;
    }



    /**
     * <p>Method to parse a substring out from the String given given index of it parameter.  Looks for / ignores escapes, quotes,
     *    delimiters to find the end of that substring.</p>
     * @param parameterString String to be parsed for a word.
     * @param missingEndOK true means that if the end of the parameterString is found before endFlag,
     *                          the substring found will be returned, otherwise the method will return null.
     * @param endFlag Character delimiter indicating the end of the substring.  It is not recognized when escaped or quoted.
     * @param escapeChar Character used to escape the following character immediately.
     *                   In other words the escape character itself can be escaped by two in a row of them.
     * @param quoteChar Character used to quote.
     * @return String the substring found or null when endFlag is not found and missingEndOK is false.
     */
    private String getSubString(String parameterString, boolean missingEndOK, char endFlag,
                            char escapeChar, char quoteChar)
    {
        String RAS_METHOD_NAME = "getSubString";
        long RAS_METHOD_FLAGS = 8192L;
        boolean RAS_BEGIN_END = (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x80L));
        if (RAS_BEGIN_END)
        {
            FulCmdlineLoggers.Trace.entry(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME);
        }

        char currentChar = '_';

        boolean endFound_flag = false;
        boolean inQuotes_flag = false;
        boolean escaping_flag = false;

        String subString_ = "";

        // Scanning resumes at parseIndex_, so successive calls walk one string. The caller must
        // step past the delimiter between calls.
        for (int i = parseIndex_; i < parameterString.length() && !endFound_flag; i++)
        {
            currentChar = parameterString.charAt(i);

            if (currentChar == endFlag && inQuotes_flag ==false  && escaping_flag == false)
            {
                endFound_flag = true;
            }
            else
            {
                // Quote characters are dropped and toggle quoting. Inside quotes the escape
                // character is literal and the delimiter is plain text.
                if (currentChar == quoteChar && escaping_flag == false)
                {
                    // toggle state of inQuotes_flag
                    inQuotes_flag = !inQuotes_flag;
                }
                else
                {
                    if (currentChar == escapeChar && escaping_flag == false && inQuotes_flag == false)
                    {
                        // The escape character itself is dropped and the next character is taken
                        // literally, so a backslash before ';' keeps the ';' in the value.
                        escaping_flag = true;
                    }
                    else
                    {
                        subString_ = subString_ + String.valueOf(currentChar);
                        escaping_flag = false;
                    }
                }
            }
            // On exit parseIndex_ is the delimiter's index, or the last index scanned when none
            // was found. For "A=1;B=2" the name call stops at 1, the value call from 2 stops at 3,
            // and the next name starts at 4.
            parseIndex_ = i;
        }

        // Trimming happens after quotes are removed, so quoting does not keep leading or trailing
        // spaces: a quoted " x " becomes "x".
        if (!endFound_flag && !missingEndOK)
        {
            subString_ = null;
        }
        else
        {
            subString_ = subString_.trim();    
        }

        if (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x100L))
        {
            FulCmdlineLoggers.Trace.exit(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME);
        }
        return subString_;
    }


    /**<p>Used to create a variable array of Strings for use passing command as parameter to Runtime.exec.
     *   The cmdString passed is to be the actual command whereas the paramVector needs to contain the arguments
     *   (and no extra blank characters).  The paramVector is not modified.
     *</p>
     * @param cmdString String containing the command to be executed.
     * @param paramVector Vector containing a String entry for each parameter to that command.
     */ 
    private String[] makeCmdArray(String cmdString, Vector paramVector)
    {
        // The parameters are copied, so prepending the command leaves the caller's vector
        // unchanged.
        Vector runVector = new Vector(paramVector);
        if (cmdString != null)
        {
            runVector.add(0, cmdString);
        }
        return toStringArray(runVector);
    }

    /**
     * <p>Parse the input data for environment variable name value pairs and add them to
     *    the input vector.  Generally the vector will contain zero or more Strings of the form
     *    <pre><code>name=value</code></pre>
     *    where there is no semicolon embedded in the value.
     *</p>
     * @param inputString A String which will be parsed for  environment variable name value pairs.
     * @param varSettingVector A Vector containing at the end 0 or more Strings of the form
     *                             <pre><code>name=value</code></pre>
     *    where there is no semicolon embedded in the value.
     *</p>
     */ 
    private void parseEnvironment(String inputString, Vector varSettingVector)
    {
        String RAS_METHOD_NAME = "parseEnvironment";
        long RAS_METHOD_FLAGS = 8192L;
        boolean RAS_BEGIN_END = (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x80L));
        if (RAS_BEGIN_END)
        {
            FulCmdlineLoggers.Trace.entry(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME, inputString, varSettingVector);
        }

        char endChar = ';';
        char quoteChar = '\"';
        char escapeChar = '\\';
        char equalsChar = '=';

        // Initialize the parseIndex_ to zero to prepare for the pareEnvironment scan
        this.parseIndex_ = 0;

        String nameString = "";
        String valueString = "";

        // A null string adds nothing. Each pass reads one name=value pair.
        while (inputString != null && parseIndex_ < inputString.length()) 
        {
            // With missingEndOK false a name needs a following '='. When none remains, the rest of
            // the string is dropped and the loop ends.
            nameString = getSubString(inputString, false, equalsChar, escapeChar, quoteChar);
            if (nameString != null && nameString.length() > 0)
            {
                //add 1 to parseIndex to position for value of name
                parseIndex_++;
                // The value may run to the end of the string without ';' and may be empty, so "A="
                // adds "A=".
                valueString = getSubString(inputString, true, endChar, escapeChar, quoteChar);
                if (valueString != null)
                {
                    // Entries are appended, so calling addEnvString twice accumulates settings,
                    // and a repeated name appears twice.
                    varSettingVector.add(nameString + "=" + valueString);
                }
            }
            // add 1 to parseIndex_  to position for the beginning of the next word
            parseIndex_++;
        }
        if (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x100L))
        {
            FulCmdlineLoggers.Trace.exit(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME);
        }
    }



    /**
     * <p>Accessor to set a command and its parameters.
     *</p>
     * @param cmd String of the command or null if not set.
     * @param parameters Vector containing the parameters or null if none are being set.
     * @param envVars Vector containing the new environment variable settings or a null if none are being set.
     */
    private  void setCommand(String cmd, Vector parameters, Vector envVars)
    {
        // References are stored without copying. Later changes to the caller's vectors are seen by
        // execute, and addEnvString writes into the envVars vector passed here.
        cmd_ = cmd;
        parameters_ = parameters;
        envVars_ = envVars;
    }


    /**
     * <p>Accessor to set an input string to be delivered as the new input to the process when 
     *    the Runtime class function exec is called.  Null or empty strings are ignored.
     *</p>
     * @param inputString a line separator will be appended after this string when it is used to send new info to the process.
     */ 
    public void setInitialInput(String inputString)
    {
        // Null or empty input keeps the previous value, so once set, the initial input cannot be
        // cleared.
        if (   inputString != null
            && inputString.length() > 0)
        {
            initialInput_ = inputString;
        }
    }


    /**
     * <p>Converts this command to a human readable String.</p>
     * @return String containing a human readable version of this command.
     */ 
    public String toString()
    {
        String cmd = (this.cmd_ == null ? "" : cmd_);
        if (parameters_ != null)
        {
            for (int i = 0; i < parameters_.size(); i++)
            {
                cmd += " " + ((String)parameters_.elementAt(i));
            }
        }
        return cmd;
    }


/**
 * <p>Convert a Vector containing String objects to an array of String objects.</p>
 * @param v Vector containing only String objects.
 * @return String[] String array version of the input
 */
    private String[] toStringArray(Vector v)
    {
        // Null in gives null out, which exec takes as no environment override. A non-String
        // element makes toArray throw ArrayStoreException.
        String[] outputString = null;

        if (v != null)
        {
            outputString = new String[v.size()];
            outputString = (String[])v.toArray(outputString);
        }
        return outputString;
    }

}
