package app.util.log.printer;

import app.util.log.Logger2;

/**
 * Reports, once, that tracking was called before the SDK was initialised.
 */
public class LogPrinter {

    public static LogPrinter instance;

    public static synchronized LogPrinter getInstance() {
        if (instance == null) {
            instance = new LogPrinter();
            Logger2.info(null, "tracking called before SceneAdSdk init, dropped");
        }
        return instance;
    }
}
