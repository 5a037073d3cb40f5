package stub.api;

import stub.Store;
import stub.StubServer;

public class HomeApi {
	public static void register(StubServer s, Store store) {
		// endpoints of home are added with that area
	}
}
