package stub.api;

import stub.Store;
import stub.StubServer;

public class PublishApi {
	public static void register(StubServer s, Store store) {
		// endpoints of publications are added with that area
	}
}
