package stub.api;

import stub.Store;
import stub.StubServer;

public class SpecialTaskApi {
	public static void register(StubServer s, Store store) {
		// endpoints of special tasks are added with that area
	}
}
