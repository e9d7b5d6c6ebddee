package com.syrerio.pfdk.ful.cmdline;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is a specialized FulCommand object that runs the command through
 * the shell interpreter of the current operating system.
 */
public class FulInterpretedCommand extends FulCommand
{

    private static final String COPYRIGHT = ""
        + "\n"
        + "\n"
        + "Licensed Materials - Property of Sample Vendor\n"
        + "5698-TKS\n"
        + "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n"
        + "\n"
        + "US Government Users Restricted Rights - Use, duplication, or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n" 
        + "\n" ;
    
    /**
     * Null when no table entry matches os.name; toString then leaves the command text unchanged.
     */
    protected String interpreter_ = null;

    /**
     * Each interpreter ends with a space so it can be joined straight onto cmd_. Order matters
     * because the first match wins: "WINDOWS 10" misses the NT, 95 and 98 entries but starts with
     * "WIN", so it gets "cmd.exe /c ".
     */
    private static final String[][] osShellInterpreters =
    {
        { "OS2",            "cmd.exe /c " },
        { "WINDOWS NT",     "cmd.exe /c " },
        { "WINDOWS 95",     "command.com /c " },
        { "WINDOWS 98",     "command.com /c " },
        { "AIX",            "/bin/sh -c " },
        { "SOLARIS",        "/bin/sh -c " },
        { "SUNOS",          "/bin/sh -c " },
        { "LINUX",          "/bin/sh -c " },
        { "WIN",            "cmd.exe /c " },
        { "SUN",            "/bin/sh -c " },
    };

    /**
     * Constructor for FulInterpretedCommand using a cmd string.
     * 
     * @param	cmdString - command string
     * @param	label - label of command
     */
    public FulInterpretedCommand( String cmdString, String label)
    {
        super( cmdString, label);
        // This runs after the superclass constructor, so cmd_ or parameters_ is already set when
        // the interpreter is added.
        addShellInterpreter();
    }

    /**
     * Constructor for FulInterpretedCommand using a Vector object.
     * 
     * @param	parms - parameter array Vector for command
     * @param	label - label of command
     */
    public FulInterpretedCommand( Vector parms, String label)
    {
        super( parms, label);
        addShellInterpreter();
    }
    /*
     * Prepend the shell interpreter to the command that the user wants to
     * run.
     */
    private void addShellInterpreter()
    {
        // Obtain the shell interpreter for this operating system
        interpreter_ = getShellInterpreter();

        // If the shell interpreter was found then prepend to command 
        // and continue on.
        if( interpreter_ != null) 
        {
            prependInterpreter( interpreter_);
        }    
    }
    /*
     * Determine the shell Interpreter based on the current operating system
     */
    private String getShellInterpreter()
    {
        // obtain the length of the array of pairs..
        int sLength  = osShellInterpreters.length;
        
        // Create a String to hold the Return value interpreter
        String osShellInterpreter = null;
        
        // Obtain the name of the current operating system.
        String osName = System.getProperty("os.name").toUpperCase();
        
        // Cycle through the list while we have NOT found a match and 
        // while we have NOT read all the possible operating systems.
        for (int i = 0; i < sLength && osShellInterpreter == null; i++)
        {
            // If we have a match in the beginning of the operating system 
            // String for a known pair, we will then exit this loop.
            if (osName.startsWith(osShellInterpreters[i][0] ))
            {
                // The shellInterpreter was found so lets return it
                osShellInterpreter = osShellInterpreters[i][1];
            }
    
        }
        
        // If we did NOT find a shell interpreter yet, then cycle again this
        // time look for a match in any part of the current occurring operating system String.
        if (osShellInterpreter == null)
        {
            // The second pass matches anywhere in the name, so a name that only contains an
            // entry's key still finds an interpreter.
            for (int i = 0; i < sLength && osShellInterpreter == null; i++)
            {
                // If this pair first String matches any part of the current operating 
                // system String then return this Shell Interpreter.
                if (osName.indexOf(osShellInterpreters[i][0]) != -1) 
                {
                    // The shellInterpreter was found so lets return it
                    osShellInterpreter = osShellInterpreters[i][1];
                }
            }
        }
    
        // Return osShell interpreter to calling method.
        return osShellInterpreter;
    }
    /*
     * Prepending the command string of the parameter array with the shell interpreter.
     * in the FulCommand body whether it was cmd String or parm array, we need to check and 
     * prepend it accordingly
     *
     * @param    shellInterpreter - shell interpreter String containing a shell to be used for execution of command.
     */
    private void prependInterpreter( String shellInterpreter)
    {
    // If the cmd_ String has not been created yet, we will need to place it in the parameter array
    if ( cmd_ == null)
    {
        // Create tokenizer to break up the shellInterpreter.
        StringTokenizer st = new StringTokenizer( shellInterpreter);

        // Place the contents of the tokens to the parameter array.
        int index = 0 ;
    
        // The tokens go in at index 0, 1, and so on, ahead of the existing parameters, keeping
        // their order. For example, "/bin/sh -c " becomes "/bin/sh", "-c".
        while( st.hasMoreTokens() )
        {
            // place tokens in the Vector.
        parameters_.add( index++ , (st.nextToken()).trim() );
        }
            return;
    }

    // Else the cmd_ String exists, we will dump the interpreter straight to the String
    else
    {
        // The trailing space in the table entry separates the interpreter from the command, for
        // example "/bin/sh -c " + "ls" gives "/bin/sh -c ls".
        cmd_ = shellInterpreter + cmd_;
    }
    
    }
    
    /**
     * Override the toString() method so that if the shell interpreter was
     * prepended in addShellInterpreter, it is removed from the toString() result
     * of the command.
     * @return    String - String representation of the command
     */
    public String toString()
    {
        
        // No interpreter was prepended
        if (interpreter_ == null )
        {
            // Simply return the toString() method 
            return super.toString().substring(0);
        }
        
        // Strip out interpreter_ String from beginning of command.
        else
        {
            // The cut is by length only, so super.toString() must begin with exactly the
            // interpreter text. For example, "/bin/sh -c ls" minus 11 characters gives "ls".
            return super.toString().substring(interpreter_.length());
        }
    
    }
    
}
