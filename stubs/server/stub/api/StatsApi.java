package stub.api;

import stub.Store;
import stub.StubServer;

public class StatsApi {
	public static void register(StubServer s, Store store) {
		// endpoints of statistics are added with that area
	}
}
