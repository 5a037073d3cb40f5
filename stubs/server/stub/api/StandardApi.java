package stub.api;

import stub.Store;
import stub.StubServer;

public class StandardApi {
	public static void register(StubServer s, Store store) {
		// endpoints of standards are added with that area
	}
}
