/*
 * Consumer that saves each Configuration it receives into the provider's configuration repository
 * under the key fixed at construction, so one instance always writes the same entry.
 */
package config.fetch;

import com.smaato.sdk.core.ub.config.Configuration;
import com.smaato.sdk.core.ub.config.ConfigurationProvider;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ConfigSaveConsumer implements Consumer<Configuration> {

	public final String key;
	public final ConfigurationProvider store;

	public ConfigSaveConsumer(
			final ConfigurationProvider store,
			final String key) {
		this.store = store;
		this.key = key;
	}

	@Override
	public void accept(final Configuration configuration) {
		store.configurationRepository.save(key, configuration);
	}
}
