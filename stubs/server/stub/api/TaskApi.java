package stub.api;

import stub.Store;
import stub.StubServer;

public class TaskApi {
	public static void register(StubServer s, Store store) {
		// endpoints of tasks are added with that area
	}
}
