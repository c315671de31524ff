package fi.iki.elonen;

/**
 * Stand-in for NanoHTTPD's HelloServer sample, which no registry serves: the served NanoHTTPD on
 * its sample port, nothing more.
 */
public class HelloServer extends NanoHTTPD {
    public HelloServer() {
        super(8080);
    }
}
