package stub.api;

import stub.Store;
import stub.StubServer;

public class CacheApi {
	public static void register(StubServer s, Store store) {
		// endpoints of the offline cache are added with that area
	}
}
