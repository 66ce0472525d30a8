/*
 * Exposes a shared set of three service names, filled when the interface is initialized.
 */
package app.services;

import java.util.HashSet;
import java.util.Set;

public interface ServiceNames {
	public static Set<String> names = new HashSet<String>() {
		{
			add("filedownloader");
			add("remote");
			add("monitor");
		}
	};
}
