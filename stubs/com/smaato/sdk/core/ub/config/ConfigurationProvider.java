/*
 * Stand-in for Smaato's ConfigurationProvider (ad SDK, not served here): its repository saves a
 * Configuration under a key to the KeyValuePersistence it is given.
 */
package com.smaato.sdk.core.ub.config;

public class ConfigurationProvider {

    public final Repository configurationRepository;

    public ConfigurationProvider(KeyValuePersistence persistence) {
        this.configurationRepository = new Repository(persistence);
    }

    public static final class Repository {

        private final KeyValuePersistence persistence;

        Repository(KeyValuePersistence persistence) {
            this.persistence = persistence;
        }

        public void save(String key, Configuration configuration) {
            configuration.save(persistence, key);
        }
    }
}
