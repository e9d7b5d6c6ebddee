/*
 * Runs a command as a child process, shows its standard output and error in a Swing text area, and
 * sends lines typed by the user to the process's standard input. init must run first: it stores
 * the command, the implementation object, the GUI initializer and the context. present builds the
 * view and the OK/Cancel buttons, shows them through the work area manager, and then calls
 * processCommand. processCommand polls both process streams through readFromStream until both
 * report the end or until stopProcessing sets the shared stop flag. submitInput writes to the
 * process until that flag is set or the output stream is cleared.
 */
package com.syrerio.pfdk.ful.cmdline;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pfdk.uil.util.UilLabelledComponent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Also serves as the ActionListener for the OK and Cancel buttons that present registers.
 */
public class FulCommandLineImplGui implements IFmkFUGUILoadable, IScFUGUI, ActionListener {

    private static final String COPYRIGHT =
        "\n"
            + "\n"
            + "Licensed Materials - Property of Sample Vendor\n"
            + "5698-TKS\n"
            + "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n"
            + "\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n"
            + "\n";

    /**
     * These method names are passed to the trace and log calls so that each record names the
     * method that wrote it.
     */
    private static final String RAS_METHOD_INIT = "init";
    private static final String RAS_METHOD_PRESENT = "present";
    private static final String RAS_METHOD_PROCESSCOMMAND = "processCommand";
    private static final String RAS_METHOD_STOPPROCESSING = "stopProcessing";
    private static final String RAS_METHOD_READFROMSTREAM = "readFromStream";
    private static final String RAS_METHOD_BUILDVIEW = "buildView";
    private static final String RAS_METHOD_SUBMITINPUT = "submitInput";

    /**
     * Set by init from loadUIData. processCommand executes it, and present uses its toString for
     * the panel title.
     */
    private FulCommand command_ = null;
    /**
     * Read only in submitInput, to decide whether typed input is echoed into the output area.
     */
    private FulCommandLineImpl fuImpl_ = null;

    /**
     * Stays null until present runs, so onCancel needs present to have run first.
     */
    private IJcWorkAreaManager wam_ = null;

    private JcButtonInfo okButtonItemInfo_ = null;
    private JcButtonInfo cancelButtonItemInfo_ = null;

    /**
     * The same adapter that present hands to the work area manager is the one onCancel asks it to
     * close.
     */
    private FulCmdlineContextAdapter uiContextAdapter_ = null;

    /**
     * Created by buildView. Both readFromStream and submitInput append to it, so buildView must
     * run before either one.
     */
    private JTextArea textArea_ = null;
    private FulCmdEntryField textEntry_ = null;
    /**
     * Once set to true, by stopProcessing or at the end of processCommand, the shown code never
     * clears it. After that, reading stops and submitted input is ignored.
     */
    private boolean bStopProcessing_ = false;

    private Process commandProcess_;

    /**
     * Buffers the process's standard input. It is null before the process starts and after
     * stopProcessing, and submitInput does nothing in either case.
     */
    private BufferedOutputStream outputStream_ = null;
    private JScrollPane scrollPane_ = null;

    /**
     * Kept from init because the context adapter that needs them is only built later, in present.
     */
    private IFmkFUGUIInitializer guiInitializer_;
    private IFmkContext context_;

    private static final String RESOURCE_BUNDLE_NAME = "com.syrerio.pfdk.ful.nls.FulCmdlineResources";
    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulCommandLineImplGui";

    /**
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        // The action commands are the same predefined button ids that present registers. Any other
        // command is ignored.
        String cmd = ae.getActionCommand();
        if (cmd.equals("BUTTON_OK"))
            onOk();
        else if (cmd.equals("BUTTON_CANCEL"))
            onCancel();
    }

    /**
     * Creates the text area, scroll pane and entry field as a side effect. The output area fills
     * the centre and the input field sits at the bottom, each with a localized label.
     */
    private JComponent buildView(final IFmkContext context) {
        String ras_method = RAS_METHOD_BUILDVIEW;
        // The entry trace check combines this level with 0x80 and the exit check with 0x100, as in
        // every traced method here.
        long traceLevel = 8192L;

        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(
                    traceLevel,
                    RAS_CLASS_NAME,
                    ras_method );

        JComponent retValue;

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));

        textArea_ = new JTextArea();
        scrollPane_ = new JScrollPane(textArea_);
        // The entry field receives this object as its constructor argument.
        textEntry_ = new FulCmdEntryField(this);

        IFmkIntlService intlServ =
            (IFmkIntlService) context.getService(IFmkIntlService.class);

        // The strings passed here are keys for lookups in the resource bundle named above.
        panel.add(new UilLabelledComponent(intlServ.getString(context, RESOURCE_BUNDLE_NAME, "Command Output"), scrollPane_), BorderLayout.CENTER);
        panel.add(new UilLabelledComponent(intlServ.getString(context, RESOURCE_BUNDLE_NAME, "Command Input"), textEntry_), BorderLayout.SOUTH);

        retValue = panel;

        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(
                    traceLevel,
                    RAS_CLASS_NAME,
                    ras_method,
                    retValue );

        return retValue;
    }

    /**
     * @see com.syrerio.pf.fmk.external.IFmkFUGUILoadable#close()
     */
    public void close() {
    }

    /**
     * @see com.syrerio.pf.fmk.external.IFmkFUGUILoadable#init(IFmkContext, IFmkFUImpl, Object, IFmkFUGUIInitializer)
     */
    public void init(
            final IFmkContext context,
            IFmkFUImpl fuImpl,
            Object loadUIData,
            IFmkFUGUIInitializer guiInitializer ) {
        // init only records state. Nothing is built or shown until present runs.
        String ras_method = RAS_METHOD_INIT;
        long traceLevel = 16384L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(
                                          traceLevel,
                                          RAS_CLASS_NAME,
                                          ras_method,
                                          fuImpl,
                                          loadUIData);

        // A null value or any type other than FulCommand is rejected before anything is stored.
        if (loadUIData == null || !(loadUIData instanceof FulCommand)) {
            throw new IllegalArgumentException("The initObject is bad");
        }
        command_ = (FulCommand) loadUIData;
        // This check runs after command_ is assigned, so a bad fuImpl leaves command_ set but
        // fuImpl_ unchanged.
        if (fuImpl == null || !(fuImpl instanceof FulCommandLineImpl)) {
            throw new IllegalArgumentException("The IFmkFUImpl is bad");
        }
        fuImpl_ = (FulCommandLineImpl) fuImpl;

        guiInitializer_ = guiInitializer;
        
        context_ = context;
        
        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(
                                         traceLevel,
                                         RAS_CLASS_NAME,
                                         ras_method);
    }

    private void onCancel() {
        wam_.close(uiContextAdapter_);
    }

    private void onOk() {
        // The text comes from the entry field's editor item and is passed back to the field's own
        // enterInput.
        String value = textEntry_.getEditor().getItem().toString();
        if (value != null)
            textEntry_.enterInput(value);
    }

    /**
     * @see com.syrerio.pf.fmk.external.IFmkFUGUILoadable#present()
     */
    public void present() {
        String ras_method = RAS_METHOD_PRESENT;
        long traceLevel = 16384L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(
                                          traceLevel,
                                          RAS_CLASS_NAME,
                                          ras_method);

        // The service is looked up on each call to present, using the context stored by init.
        wam_ =
            (IJcWorkAreaManager) context_.getService(IJcWorkAreaManager.class);

        if (wam_ == null)
            throw new NullPointerException("The Work Area Manager service is not available.");

        // The ids passed here match the strings that actionPerformed tests, which is what routes
        // clicks to onOk and onCancel.
        okButtonItemInfo_ = JcButtonInfo.getPredefinedButton("BUTTON_OK");
        okButtonItemInfo_.addActionListener(this);

        cancelButtonItemInfo_ = JcButtonInfo.getPredefinedButton("BUTTON_CANCEL");
        cancelButtonItemInfo_.addActionListener(this);

        JcButtonContribution bContrib = new JcButtonContribution();
        bContrib.setButtons(new JcButtonInfo[] { okButtonItemInfo_, cancelButtonItemInfo_ });

        // The title comes from command_.toString(). For a FulInterpretedCommand, that result has
        // the shell prefix removed. The last six constructor arguments are passed as null.
        uiContextAdapter_ =
            new FulCmdlineContextAdapter(
                                         this,
                                         buildView(context_),
                                         new JcTitleContribution(command_.toString()),
                                         context_,
                                         guiInitializer_,
                                         bContrib,
                                         null,
                                         null,
                                         null,
                                         null,
                                         null,
                                         null);

        // The panel is shown before the command starts, so output can appear while the process
        // runs.
        wam_.present(uiContextAdapter_);

        // This runs on the thread that called present, so present returns only after the polling
        // loop in processCommand ends.
        processCommand();

        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(
                                         traceLevel,
                                         RAS_CLASS_NAME,
                                         ras_method);
    }
    /*
     * Runs the command and copies its output and error streams into the
     * text area until the process ends or processing is stopped.
     */
    private void processCommand() {
        String ras_method = RAS_METHOD_PROCESSCOMMAND;
        long traceLevel = 8192L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(
                                          traceLevel,
                                          RAS_CLASS_NAME,
                                          ras_method);
        // Both flags start as true so that the loop below makes at least one pass.
        boolean inputsAvail = true;
        boolean errorsAvail = true;

        try {
            // If execute throws an IOException, control goes to the outer catch, which logs the
            // error and shows message FWP1820 with the command string.
            commandProcess_ = command_.execute();

            FulBufferedInputStringStream commandInput =
                new FulBufferedInputStringStream(commandProcess_.getInputStream());

            FulBufferedInputStringStream commandError =
                new FulBufferedInputStringStream(commandProcess_.getErrorStream());

            // outputStream_ is assigned only after the process exists. Any submitInput call before
            // this point is skipped because the field is still null.
            outputStream_ = new BufferedOutputStream(commandProcess_.getOutputStream());

            // The loop runs while either stream may still produce data, checking every 200 ms. For
            // example, if the process has exited and both streams are drained, both reads return
            // false and the loop ends.
            while (!bStopProcessing_ && (inputsAvail || errorsAvail)) {
                // Each pass reads standard error first and standard output second, so lines from
                // the two streams can interleave in the text area.
                errorsAvail = readFromStream(commandError);
                inputsAvail = readFromStream(commandInput);
                try {
                    Thread.sleep(200);
                }
                catch (InterruptedException e) {
                    // An interrupt is only logged, and polling goes on.
                    FulCmdlineLoggers.logException(
                            RAS_CLASS_NAME,
                            ras_method,
                            traceLevel,
                            "InterruptedException during sleep",
                            null,
                            null,
                            e );
                }
            }
            // Setting the flag here makes later submitInput calls do nothing.
            bStopProcessing_ = true;
            try
            {
                commandInput.close();
                commandError.close();
                // This closes the process's own input stream rather than outputStream_. Because
                // submitInput flushes after every line, no buffered bytes are left to lose.
                commandProcess_.getOutputStream().close();
            }
            catch(IOException ex)
            {
                // If one close throws, the closes after it in the try block are skipped.
                FulCmdlineLoggers.logException(
                        RAS_CLASS_NAME,
                        ras_method,
                        traceLevel,
                        "IOException when trying to close the input, error and output streams",
                        null,
                        null,
                        ex );
            }
        }
        catch (IOException e) {
            FulCmdlineLoggers.logException(
                    RAS_CLASS_NAME,
                    ras_method,
                    traceLevel,
                    "IOException when trying to execute command " + command_.cmdString(),
                    null,
                    null,
                    e );
            // Besides logging, the user also sees error message FWP1820 with the command string
            // filled in.
            FulCmdlineLoggers.showFUErrorMessage(   
                        RAS_CLASS_NAME,
                        ras_method,
                        "FWP1820",
                        new Object[]{ command_.cmdString() },
                        null,
                        context_);
        }
        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(
                                         traceLevel,
                                         RAS_CLASS_NAME,
                                         ras_method);
    }
    /*
     * Copies whatever is currently available on the stream into the text
     * area. Returns true while the process may still produce output.
     */
    private boolean readFromStream(FulBufferedInputStringStream stream) {
        String ras_method = RAS_METHOD_READFROMSTREAM;
        long traceLevel = 8192L;

        // The value starts as non-null so that the loop condition can pass on the first check.
        String text = "";
        boolean moreAvail = true;
        // Up to 256 units are requested from readStr per call.
        int bs = 256;

        try {

            // The loop reads only what available reports as ready now, so it never blocks waiting
            // for the process.
            while (!bStopProcessing_ && stream.available() > 0 && text != null) {
                text = stream.readStr(bs);

                // A null from readStr ends this read and makes the method report that no more
                // output is expected.
                if (text != null) {
                    textArea_.append(text);
                    // The 100 ms pause happens only once the buffer is drained, which gives a slow
                    // command time to produce its next line.
                    if (stream.available() == 0) {
                        /*
                         * For slow commands, this will pause in between
                         * lines.
                         */
                        try {
                            Thread.sleep(100);
                        }
                        catch (InterruptedException e) {
                            FulCmdlineLoggers.logException(
                                    RAS_CLASS_NAME,
                                    ras_method,
                                    traceLevel,
                                    "InterruptedException during sleep",
                                    null,
                                    null,
                                    e );
                        }
                    }
                }
                else
                    moreAvail = false;
                // The view is scrolled after every chunk, whether or not text was appended.
                scrollView();
            }
        }
        catch (IOException e) {
            FulCmdlineLoggers.logException(
                    RAS_CLASS_NAME,
                    ras_method,
                    traceLevel,
                    "IO Error when reading from the buffered input stream",
                    null,
                    null,
                    e );
            // A read error is treated as the end of this stream.
            moreAvail = false;
        }
        // When no end was seen, the process state decides the result. exitValue returns normally
        // once the process has exited, which gives false. It throws IllegalThreadStateException
        // while the process runs, which gives true. If no process is set, the result stays true.
        if (moreAvail) {
            if (commandProcess_ != null) {
                try {
                    commandProcess_.exitValue();
                    /*
                     * The process has exited.
                     */
                    moreAvail = false;
                }
                catch (IllegalThreadStateException ee) {
                    /*
                     * The process is still running.
                     */
                    moreAvail = true;
                }
            }
        }
        return moreAvail;
    }
    /*
     * command output is on the top, input line is on the bottom
     * force the output window to show the last line in the view...
     * if it is not already there
     */
    private void scrollView() {
        // Nothing happens before buildView has created the scroll pane.
        if (scrollPane_ != null) {
            JScrollBar vbar = scrollPane_.getVerticalScrollBar();
            // The scroll bar model limits the value to the maximum minus the visible extent, so
            // setting the maximum brings the last line into view.
            if ((null != vbar) && (vbar.getValue() < vbar.getMaximum())) {
                vbar.setValue(vbar.getMaximum());
            }
        }
    }

    /**
     * @see com.syrerio.pf.sc.external.IScFUGUI#stopProcessing()
     */
    public void stopProcessing() {
        // This can be called while processCommand is polling. The flag is checked at the top of
        // each loop in both processCommand and readFromStream.
        String ras_method = RAS_METHOD_STOPPROCESSING;
        long traceLevel = 16384L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(
                                          traceLevel,
                                          RAS_CLASS_NAME,
                                          ras_method);
        // Clearing the stream first makes submitInput skip any write from this point on.
        outputStream_ = null;
        bStopProcessing_ = true;
        if (commandProcess_ != null) {
            try {
                // exitValue throws only while the process is still running, so destroy is called
                // only then. A process that has already exited is left alone.
                commandProcess_.exitValue();
            }
            catch (IllegalThreadStateException e) {
                // This trace record uses a level that combines 0x400 with the method's level.
                if (FulCmdlineLoggers.traceEnabled(0x400L | traceLevel))
                    FulCmdlineLoggers.Trace.entry(
                                                  0x400L | traceLevel,
                                                  RAS_CLASS_NAME,
                                                  ras_method,
                                                "About to use java.lang.Process.destory to kill process " + command_.cmdString());
                commandProcess_.destroy();
            }
        }
        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(
                                         traceLevel,
                                         RAS_CLASS_NAME,
                                         ras_method);
    }

    /**
     * @see com.syrerio.pf.sc.external.IScFUGUI#submitInput(String)
     */
    public void submitInput(String string) {
        String ras_method = RAS_METHOD_SUBMITINPUT;
        long traceLevel = 16384L;
        if (FulCmdlineLoggers.traceEnabled(0x80L | traceLevel))
            FulCmdlineLoggers.Trace.entry(
                                          traceLevel,
                                          RAS_CLASS_NAME,
                                          ras_method,
                                          string);
        // Both checks are needed: the flag covers a command that has finished, and the null check
        // covers the time before start and after stopProcessing.
        if (!bStopProcessing_ && outputStream_ != null) {
            // getBytes uses the platform default charset.
            byte[] cmdBytes = string.getBytes();
            // The platform line separator is appended to every submitted line. For example,
            // entering "y" on Windows sends the bytes for "y" followed by "\r\n".
            byte[] newLine = System.getProperty("line.separator").getBytes();
            try {
                // The echo goes only to the text area. The process receives the same text through
                // the writes below.
                if (fuImpl_.getEchoInput())
                {
                    textArea_.append(string + System.getProperty("line.separator"));
                    scrollView();
                }
                /*
                 * In addition to the input for the command, add a newline to
                 * what is sent.
                 */
                outputStream_.write(cmdBytes, 0, cmdBytes.length);
                outputStream_.write(newLine, 0, newLine.length);
                // The flush pushes the line out of the buffer so the process sees it at once and
                // not only when the buffer fills.
                outputStream_.flush();
            }
            catch (IOException e) {
                // A write failure is logged with message id FWP1822, and the input is lost. No
                // error dialog is shown.
                FulCmdlineLoggers.logException(
                        RAS_CLASS_NAME,
                        ras_method,
                        traceLevel,
                        "IO Error when writing to the buffered output stream",
                        "FWP1822",
                        null,
                        e );
            }
        }
        if (FulCmdlineLoggers.traceEnabled(0x100L | traceLevel))
            FulCmdlineLoggers.Trace.exit(
                                         traceLevel,
                                         RAS_CLASS_NAME,
                                         ras_method);
    }

}
