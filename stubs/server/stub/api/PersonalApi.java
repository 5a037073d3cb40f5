package stub.api;

import stub.Store;
import stub.StubServer;

public class PersonalApi {
	public static void register(StubServer s, Store store) {
		// endpoints of personal are added with that area
	}
}
