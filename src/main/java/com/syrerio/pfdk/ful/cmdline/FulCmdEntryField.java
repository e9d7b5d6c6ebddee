package com.syrerio.pfdk.ful.cmdline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Editable combo box whose editor submits lines to the parent GUI and keeps them as a
 * most-recent-first history.
 */
public final class FulCmdEntryField extends JComboBox implements ActionListener
{

    
    private static final String COPYRIGHT = 
              "\n\nLicensed Materials - Property of Sample Vendor Inc.\n5698-TKS\n"
            + "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";


    private FulCommandLineImplGui parentGui_ = null;

    /**
     * <p>Maximum number of prior inputs to the command line to remember and present to the
     *    user as drop-down list items.
     *</p>
     */ 
    private final int MAXIMUM_SAVED_HISTORY = 50;

    public FulCmdEntryField(FulCommandLineImplGui parentGui)
    {
        super();
        parentGui_ = parentGui;
        setEditable (true);
        this.getEditor().addActionListener(this);
    }

    // get the action off the command prompt
    public void actionPerformed( ActionEvent ae ) 
    {
        String input = ae.getActionCommand();
        if (input != null)
        {
            enterInput(input);
        }
    }

    /**
     * <p>This method is used by methods that get non-empty strings of requests
     *    to be submitted directly as input requests form the command line.
     *</p>
     * @param userInput <code>String</code> containing a request to be submitted as a command line
     *          request.
     */
    public void enterInput(String userInput)
    {
        int length = getItemCount();
        int j;
        boolean found = false;

        String userString = userInput.trim();
        // Only text that is non-blank after trimming and still matches the editor content is
        // submitted. Blank input leaves the history untouched.
        if ((userString.length() > 0) &&
            (userString.equals(this.getEditor().getItem().toString().trim())))
        {
            parentGui_.submitInput(userString);

            // An earlier copy is removed so a repeated entry moves to the top instead of appearing
            // twice. The loop stops after the first match.
            for (j = 0; j < length && !found; j++)
            {
                if (this.getItemAt(j).toString().equals(userString))
                {
                    this.removeItemAt(j);
                    found = true;
                }
            }

            this.insertItemAt(userString, 0);
            // After the insert there are at most 51 items, so removing index 50 drops the oldest
            // and keeps the history at 50.
            if (this.getItemCount() > MAXIMUM_SAVED_HISTORY)  // limit to maximum history value
            {
                this.removeItemAt(MAXIMUM_SAVED_HISTORY);
            }

            // Clearing the editor and the selection leaves the field empty for the next command.
            this.configureEditor(this.getEditor(), "");
            this.setSelectedIndex(-1);
            this.setPopupVisible(false);
        }
    }
}
