package stub.api;

import stub.Store;
import stub.StubServer;

public class WorkOrderApi {
	public static void register(StubServer s, Store store) {
		// endpoints of work orders are added with that area
	}
}
