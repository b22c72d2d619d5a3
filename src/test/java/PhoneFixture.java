import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** What each test of JMComm on the phone has: a home folder for its drives, and its phone. */
public abstract class PhoneFixture {

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    protected Phone phone;

    /**
     * Stops the canvas's repaint thread so it does not outlive the test.
     */
    @After
    public void stopRepaintThread() {
        phone.canvas.stop();
    }
}
