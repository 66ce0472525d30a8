package app.util.log.printer;

import app.util.log.Logger;

/**
 * Reports, once, that tracking was called before the SDK was initialised.
 */
public class LogPrinter {

    public static LogPrinter instance;

    public static synchronized LogPrinter getInstance() {
        if (instance == null) {
            instance = new LogPrinter();
            Logger.info(null, "tracking called before SceneAdSdk init, dropped");
        }
        return instance;
    }
}
