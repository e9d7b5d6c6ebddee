package com.syrerio.pfdk.ful.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkContext;
import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pf.fmk.external.FmkMessageService;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcWorkAreaManager;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrServices;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The command line FU run as the start runs it: the console window, without it, and its rules. */
public class FulCommandLineImplTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> messages_ = Collections.synchronizedList(new ArrayList<String>());
    private FmkContext context_;
    private File out_;
    private String args_; // a command that writes its arguments, each in [], to out_

    @Before
    public void setUp() throws Exception {
        context_ = new FmkContext("jc", new McrServices("com.syrerio.pfdk.ful.impl"));
        context_.register(IJcWorkAreaManager.class, new JcWorkAreaManager());
        context_.register(IFmkMessageService.class, new FmkMessageService() {
            protected void display(IFmkContext context, String text, boolean isError, Window parent) {
                messages_.add(text);
            }
        });
        out_ = new File(tmp.getRoot(), "out.txt");
        File script = tmp.newFile("args.sh");
        Files.write(script.toPath(), ("for x in \"$@\"; do printf '[%s]' \"$x\"; done >> " + out_ + "\n").getBytes());
        args_ = "sh " + script + " ";
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    private FmkFUCommand run(String... nameValues) throws Exception {
        Map<String, String> properties = new LinkedHashMap<String, String>();
        for (String nv : nameValues)
            properties.put(nv.substring(0, nv.indexOf('=')), nv.substring(nv.indexOf('=') + 1));
        FmkFUCommand command = context_.createCommand("CommandLine", null, properties);
        context_.run(command);
        return command;
    }

    /** Runs the FU without a window and answers what the command wrote to out_. */
    private String output(String... nameValues) throws Exception {
        out_.delete();
        String[] all = new String[nameValues.length + 1];
        all[0] = "ShowConsoleGui=false";
        System.arraycopy(nameValues, 0, all, 1, nameValues.length);
        assertEquals(0, run(all).getCompletionValue());
        return new String(Files.readAllBytes(out_.toPath()));
    }

    private static <T extends Component> List<T> components(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                collect(w, type, found);
        return found;
    }

    private static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                collect(child, type, found);
    }

    private static AbstractButton button(String actionCommand) {
        for (AbstractButton b : components(AbstractButton.class))
            if (actionCommand.equals(b.getActionCommand()))
                return b;
        throw new AssertionError("no button " + actionCommand);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    // job 1: the window shows the output, sends typed lines (Enter, OK), echoes them, keeps a history; Cancel stops it
    @Test
    public void consoleWindowRunsTheCommandAndTakesInput() throws Exception {
        final FmkFUCommand[] done = new FmkFUCommand[1];
        Thread fu = new Thread(() -> {
            try {
                done[0] = run("Commandline=echo Hi %user.name%; echo a=$a b=$b; read x; echo initial $x; while read l; do echo got $l; done",
                        "EnvironmentVariables=a=1;b=2", "InitialInput=first", "EchoInput=true");
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        fu.start();
        waitFor(() -> components(JTextArea.class).size() == 1);
        final JTextArea output = components(JTextArea.class).get(0);
        waitFor(() -> output.getText().contains("initial first"));
        assertTrue(output.getText().startsWith("Hi " + System.getProperty("user.name") + "\na=1 b=2\n"));

        final FulCmdEntryField input = components(FulCmdEntryField.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            JTextField editor = (JTextField) input.getEditor().getEditorComponent();
            editor.setText("one");
            editor.postActionEvent();
        });
        waitFor(() -> output.getText().contains("got one"));
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) input.getEditor().getEditorComponent()).setText("two");
            button("BUTTON_OK").doClick();
        });
        waitFor(() -> output.getText().contains("got two"));
        assertTrue(output.getText().endsWith("initial first\none\ngot one\ntwo\ngot two\n"));
        assertEquals(2, input.getItemCount());
        assertEquals("two", input.getItemAt(0));
        assertEquals("one", input.getItemAt(1));

        SwingUtilities.invokeAndWait(() -> button("BUTTON_CANCEL").doClick());
        fu.join(15000);
        assertFalse("the command still runs", fu.isAlive());
        assertEquals(0, done[0].getCompletionValue());
        assertTrue(components(JTextArea.class).isEmpty());
        assertTrue(messages_.isEmpty());
    }

    // job 2: no window; the command runs to its end
    @Test
    public void withoutWindowTheCommandRuns() throws Exception {
        assertEquals("written", output("Commandline=echo written > " + out_).trim());
        assertTrue(components(JTextArea.class).isEmpty());
        assertTrue(messages_.isEmpty());
    }

    // Command (no shell) is broken into arguments at spaces, honouring quotes and backslash escapes
    @Test
    public void commandIsBrokenWithQuotesAndEscapes() throws Exception {
        assertEquals("[a][b  c][d\"e][f\\g][h\"i][j\\k][$HOME]",
                output("Command=" + args_ + " a   \"b  c\" d\\\"e f\\\\g \"h\\\"i\" j\\k $HOME"));
    }

    // Commandline runs through /bin/sh -c as one argument: the shell breaks it, expands, redirects, pipes
    @Test
    public void commandlineRunsThroughTheShell() throws Exception {
        assertEquals("[a][b  c]SH\n", output("Commandline=printf \"[%s]\" a \"b  c\" > " + out_ + "; echo sh | tr a-z A-Z >> " + out_));
    }

    // %name% takes a system property (quoted: one argument, also in the shell; not inside quotes); $name$ a PO attribute
    @Test
    public void substitutions() throws Exception {
        System.setProperty("ful.test.words", "x  y");
        String user = System.getProperty("user.name");
        assertEquals("[" + user + "][x  y][%user.name%]", output("Command=" + args_ + "%user.name% %ful.test.words% \"%user.name%\""));
        assertEquals("[x  y]", output("Commandline=" + args_ + "%ful.test.words%"));

        out_.delete();
        FmkFUCommand command = context_.createCommand("CommandLine", null,
                Collections.singletonMap("Command", args_ + "$name$ %ful.test.words%"));
        PfTypeSafeList pos = new PfTypeSafeList(INsPresentationObject.class);
        pos.add(po("one"));
        pos.add(po("two words"));
        command.putInputTransient(new FmkTransient(new McrPropertyName("POList", "java.util.List"), pos));
        command.putInputProperty(new McrProperty(new McrPropertyName("ShowConsoleGui", "java.lang.Boolean"), Boolean.FALSE));
        context_.run(command);
        assertEquals(0, command.getCompletionValue());
        assertEquals("[one][x  y][two words][x  y]", new String(Files.readAllBytes(out_.toPath())));
        assertTrue(messages_.isEmpty());
    }

    private static INsPresentationObject po(final String name) {
        return new INsPresentationObject() {
            public Object getAttributeValue(IFmkContext context, String attributeName) {
                return attributeName.equals("name") ? name : null;
            }

            public INsResource getResource() {
                return null;
            }
        };
    }

    // EnvironmentVariables: name=value;... with quotes, escapes and substitutions; none given inherits the environment
    @Test
    public void environment() throws Exception {
        assertEquals("[1][x;y][p;q][4][" + System.getProperty("user.name") + "]",
                output("Commandline=printf \"[%s]\" \"$a\" \"$b\" \"$c\" \"$d\" \"$e\" > " + out_,
                        "EnvironmentVariables=a=1;b=\"x;y\";c=p\\;q; d = 4 ;e=%user.name%"));
        assertEquals(System.getenv("HOME"), output("Commandline=printf \"%s\" \"$HOME\" > " + out_));
    }

    // FWP1821 no command, FWP1824 no value, FWP1820 cannot start (completion 1), FWP1823 another FU's command
    @Test
    public void errors() throws Exception {
        assertEquals(1, run("EchoInput=true").getCompletionValue());
        assertEquals(1, run("Commandline=echo %no.such.property%").getCompletionValue());
        assertEquals(1, run("ShowConsoleGui=false", "Command=/no/such/program x").getCompletionValue());
        FmkFUCommand other = new FmkFUCommand(new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "DisplayWebURL"), null);
        new FulCommandLineImpl().processFUCommand(other, context_);
        assertEquals(4, messages_.size());
        assertTrue(messages_.get(0), messages_.get(0).startsWith("FWP1821E") && messages_.get(0).contains("Commandline"));
        assertTrue(messages_.get(1), messages_.get(1).startsWith("FWP1824E") && messages_.get(1).contains("no.such.property"));
        assertTrue(messages_.get(2), messages_.get(2).startsWith("FWP1820E") && messages_.get(2).contains("/no/such/program x"));
        assertTrue(messages_.get(3), messages_.get(3).startsWith("FWP1823E"));
        assertTrue(components(JTextArea.class).isEmpty());
    }
}
