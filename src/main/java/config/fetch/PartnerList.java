/*
 * Holds a set of Partner.b entries built from defaults, from a JSON array, or from key-value
 * persistence.
 */
package config.fetch;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ub.config.KeyValuePersistence;
import com.smaato.sdk.core.ub.config.Partner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartnerList {
	@NonNull
	public Set<Partner.b> partners;

	public PartnerList() {
		// The default set holds a single Partner.b built with no arguments.
		this.partners = Collections.singleton(new Partner.b());
	}

	/**
	 * Entries that are not JSON objects are skipped, so the set can be smaller than the array.
	 */
	public PartnerList(@NonNull final JSONArray partners) {
		final int partnerCount = partners.length();
		this.partners = new HashSet<>(partnerCount);
		for (int i = 0; i < partnerCount; i++) {
			final JSONObject partnerJson = partners.optJSONObject(i);
			if (partnerJson != null) {
				this.partners.add(new Partner.b(partnerJson));
			}
		}
	}

	/**
	 * The count is stored under prefix and each entry under prefix.index; prefix p with a count of
	 * 2 reads p.0 and p.1, and a missing count gives an empty set.
	 */
	public PartnerList(@NonNull final KeyValuePersistence source, @NonNull final String prefix) {
		final int partnerCount = source.getInt(prefix, 0);
		this.partners = new HashSet<>(partnerCount);
		for (int i = 0; i < partnerCount; i++) {
			this.partners.add(new Partner.b(source, prefix + "." + i));
		}
	}
}
