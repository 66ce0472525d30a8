package ads.gma.core.config;

/**
 * The loader's settings; BaseScarLoader holds one.
 */
public class ScarConfig {
}
