/*
 * Tests the CommandLine FU as the start runs it in the Java console, both with its console window
 * and with ShowConsoleGui=false. Window runs are driven through the JTextArea, the
 * FulCmdEntryField and the buttons found in showing windows. Window-less runs are checked through
 * out_, the file a command writes to. The args_ script echoes each argument in brackets, so the
 * tests can see how the FU splits and substitutes a command. Each test gets a fresh fixture and
 * temp folder, and ends by checking the messages the fixture recorded.
 */
package com.syrerio.pfdk.ful.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.button;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.find;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pfdk.ful.navigation.NavigatorFixture;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The command line FU run as the start runs it: the console window, without it, and its rules. */
public class FulCommandLineImplTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each test gets its own context, and its windows are closed after the test.
     */
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();
    /**
     * The fixture's synchronized list, which its recording message service fills, so messages sent
     * during a run show up here.
     */
    private List<String> messages_;
    private File out_;
    private String args_; // a command that writes its arguments, each in [], to out_

    @Before
    public void setUp() throws Exception {
        messages_ = fx_.messages;
        out_ = new File(tmp.getRoot(), "out.txt");
        File script = tmp.newFile("args.sh");
        // The script appends one "[arg]" per argument with no newline, so "a" and "b c" give
        // "[a][b c]". Because it appends, callers delete out_ before each run.
        Files.write(script.toPath(), ("for x in \"$@\"; do printf '[%s]' \"$x\"; done >> " + out_ + "\n").getBytes());
        // The trailing space lets tests append arguments directly; a second leading space from the
        // caller must collapse in splitting.
        args_ = "sh " + script + " ";
    }

    private FmkFUCommand run(String... nameValues) throws Exception {
        return fx_.run("CommandLine", nameValues);
    }

    /** Runs the FU without a window and answers what the command wrote to out_. */
    private String output(String... nameValues) throws Exception {
        out_.delete();
        String[] all = new String[nameValues.length + 1];
        all[0] = "ShowConsoleGui=false";
        System.arraycopy(nameValues, 0, all, 1, nameValues.length);
        // Checking completion 0 first makes a failed start fail here, not as a missing file below.
        assertEquals(0, run(all).getCompletionValue());
        return new String(Files.readAllBytes(out_.toPath()));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms and fails once 15 s pass with the condition still false.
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
        // run is called on its own thread so this thread can drive the window meanwhile; done
        // hands the command back and the thread is joined after Cancel.
        Thread fu = new Thread(() -> {
            try {
                done[0] = run("Commandline=echo Hi %user.name%; echo a=$a b=$b; read x; echo initial $x; while read l; do echo got $l; done",
                        "EnvironmentVariables=a=1;b=2", "InitialInput=first", "EchoInput=true");
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        fu.start();
        waitFor(() -> find(JTextArea.class) != null);
        final JTextArea output = (JTextArea) find(JTextArea.class);
        // "initial first" means the InitialInput was read by "read x".
        waitFor(() -> output.getText().contains("initial first"));
        // %user.name% became the system property, and a and b came from EnvironmentVariables.
        assertTrue(output.getText().startsWith("Hi " + System.getProperty("user.name") + "\na=1 b=2\n"));

        final FulCmdEntryField input = (FulCmdEntryField) find(FulCmdEntryField.class);
        // Swing components are changed on the event thread; postActionEvent acts as Enter.
        SwingUtilities.invokeAndWait(() -> {
            JTextField editor = (JTextField) input.getEditor().getEditorComponent();
            editor.setText("one");
            editor.postActionEvent();
        });
        waitFor(() -> output.getText().contains("got one"));
        final AbstractButton ok = button("OK");
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) input.getEditor().getEditorComponent()).setText("two");
            ok.doClick();
        });
        waitFor(() -> output.getText().contains("got two"));
        // EchoInput=true puts each typed line in the output before the command's reply.
        assertTrue(output.getText().endsWith("initial first\none\ngot one\ntwo\ngot two\n"));
        // The history holds only typed lines (not the initial input), newest at index 0.
        assertEquals(2, input.getItemCount());
        assertEquals("two", input.getItemAt(0));
        assertEquals("one", input.getItemAt(1));

        SwingUtilities.invokeAndWait(button("Cancel")::doClick);
        fu.join(15000);
        assertFalse("the command still runs", fu.isAlive());
        // Cancel ends the run with completion 0 and closes the window.
        assertEquals(0, done[0].getCompletionValue());
        assertNull(find(JTextArea.class));
        assertTrue(messages_.isEmpty());
    }

    // job 2: no window; the command runs to its end
    @Test(timeout = 30000)
    public void withoutWindowTheCommandRuns() throws Exception {
        assertEquals("written", output("Commandline=echo written > " + out_).trim());
        // sort prints only at the end of its input, so this passes only if stdin is closed after
        // the initial input.
        assertEquals("fed", output("Commandline=sort > " + out_, "InitialInput=fed").trim()); // its input ends after the initial input
        assertNull(find(JTextArea.class));
        assertTrue(messages_.isEmpty());
    }

    // Command (no shell) is broken into arguments at spaces, honouring quotes and backslash escapes
    @Test
    public void commandIsBrokenWithQuotesAndEscapes() throws Exception {
        // The argument text " a   "b  c" d\"e f\\g "h\"i" j\k $HOME" splits as shown: runs of
        // spaces collapse, quotes keep spaces, \" and \\ unescape, a backslash before another
        // character stays, and $HOME is not expanded without a shell.
        assertEquals("[a][b  c][d\"e][f\\g][h\"i][j\\k][$HOME]",
                output("Command=" + args_ + " a   \"b  c\" d\\\"e f\\\\g \"h\\\"i\" j\\k $HOME"));
    }

    // %name% takes a system property (quoted: one argument, also in the shell, whose quotes are kept; not inside quotes);
    // $name$ a PO attribute
    @Test
    public void substitutions() throws Exception {
        System.setProperty("ful.test.words", "x  y");
        String user = System.getProperty("user.name");
        // An unquoted %ful.test.words% stays one argument with both spaces; the quoted %user.name%
        // stays literal.
        assertEquals("[" + user + "][x  y][%user.name%]", output("Command=" + args_ + "%user.name% %ful.test.words% \"%user.name%\""));
        assertEquals("[x  y][b  c]", output("Commandline=" + args_ + "%ful.test.words% \"b  c\""));

        out_.delete();
        fx_.write("resource a Host name=one", "resource b Host \"name=two words\"", "resource c Host name=C:\\");
        FmkFUCommand command = fx_.command("CommandLine", "ShowConsoleGui=false", "Command=" + args_ + "$name$ %ful.test.words%");
        // The POList transient supplies a, b and c; the command runs once per object, in that
        // order, with $name$ taken from each.
        command.putInputTransient(new FmkTransient(new McrPropertyName("POList", PfTypeSafeList.class.getName()), fx_.ns.getPresentationObjects("a,b,c")));
        fx_.run(command);
        assertEquals(0, command.getCompletionValue());
        assertEquals("[one][x  y][two words][x  y][C:\\][x  y]", new String(Files.readAllBytes(out_.toPath())));
        out_.delete(); // the value's own escape stays in its quotes in the shell too
        command = fx_.command("CommandLine", "ShowConsoleGui=false", "Commandline=" + args_ + "$name$ x");
        command.putInputTransient(new FmkTransient(new McrPropertyName("POList", PfTypeSafeList.class.getName()), fx_.ns.getPresentationObjects("c")));
        fx_.run(command);
        assertEquals("[C:\\][x]", new String(Files.readAllBytes(out_.toPath())));
        assertTrue(messages_.isEmpty());
    }

    // EnvironmentVariables: name=value;... with quotes, escapes and substitutions; none given inherits the environment
    @Test
    public void environment() throws Exception {
        // a=1 is plain; b's semicolon is quoted and c's is escaped; spaces around d and its value
        // are dropped; e is substituted from the system property.
        assertEquals("[1][x;y][p;q][4][" + System.getProperty("user.name") + "]",
                output("Commandline=printf \"[%s]\" \"$a\" \"$b\" \"$c\" \"$d\" \"$e\" > " + out_,
                        "EnvironmentVariables=a=1;b=\"x;y\";c=p\\;q; d = 4 ;e=%user.name%"));
        // Without EnvironmentVariables the command inherits the environment, here HOME.
        assertEquals(System.getenv("HOME"), output("Commandline=printf \"%s\" \"$HOME\" > " + out_));
    }

    // FWP1821 no command, FWP1824 no value, FWP1820 cannot start (completion 1), FWP1823 another FU's command
    @Test
    public void errors() throws Exception {
        // No Commandline or Command gives FWP1821E; an unknown %property% gives FWP1824E; a
        // program that cannot start gives FWP1820E. Each has completion 1.
        assertEquals(1, run("EchoInput=true").getCompletionValue());
        assertEquals(1, run("Commandline=echo %no.such.property%").getCompletionValue());
        assertEquals(1, run("ShowConsoleGui=false", "Command=/no/such/program x").getCompletionValue());
        FmkFUCommand other = new FmkFUCommand(new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "DisplayWebURL"), null);
        // Called directly with another FU's ID, which gives FWP1823E.
        new FulCommandLineImpl().processFUCommand(other, fx_.context);
        // One message per case, in the order run.
        assertEquals(4, messages_.size());
        assertTrue(messages_.get(0), messages_.get(0).startsWith("FWP1821E") && messages_.get(0).contains("Commandline"));
        assertTrue(messages_.get(1), messages_.get(1).startsWith("FWP1824E") && messages_.get(1).contains("no.such.property"));
        assertTrue(messages_.get(2), messages_.get(2).startsWith("FWP1820E") && messages_.get(2).contains("/no/such/program x"));
        assertTrue(messages_.get(3), messages_.get(3).startsWith("FWP1823E"));
        assertNull(find(JTextArea.class));
    }
}
