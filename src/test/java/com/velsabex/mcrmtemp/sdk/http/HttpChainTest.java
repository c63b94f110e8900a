package com.velsabex.mcrmtemp.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.MainPageController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A controller request through HttpAPI, HttpWorkTask and HttpJsonParse to the BoDelegate, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpChainTest {

	/** Records what the controller reports; "TYPE:code" for errors. */
	private final List<String> mErrors = new ArrayList<String>();
	private final List<ControllerResult> mFinished = new ArrayList<ControllerResult>();
	private final BoDelegate mDelegate = new BoDelegate() {
		@Override
		public void OnNetRequestFinished(NetRequestType requestType, ControllerResult result) {
			mFinished.add(result);
		}

		@Override
		public void OnNetRequestError(NetRequestType requestType, int errorCode) {
			mErrors.add(requestType + ":" + errorCode);
		}
	};

	@Before
	public void setUp() throws Exception {
		TestSupport.loginAs("13800000001");
	}

	private void waitForReply() throws InterruptedException {
		TestSupport.waitUntil(() -> !mFinished.isEmpty() || !mErrors.isEmpty());
	}

	@Test
	public void carListReachesTheDelegateAndIsCached() throws Exception {
		int requestId = new MainPageController(mDelegate).getCarlist();
		waitForReply();

		assertEquals(mErrors.toString(), 1, mFinished.size());
		assertEquals(requestId, mFinished.get(0).getRequestID());
		assertEquals(2, ((List<?>) mFinished.get(0).getObj()).size());
		// the reply is stored under the account and read back as the app's cache
		assertEquals(2, new DBController().getCarListFromDB().size());
	}

	@Test
	public void failureCodeAndUnreachableServerReportErrors() throws Exception {
		// the server answers result 0 for an unknown dealer
		new MainPageController(mDelegate).getDealerInfo("no-such-dealer");
		waitForReply();
		assertEquals("[TYPE_GETDEALERINFO:-1]", mErrors.toString());

		// nothing listens on the proxy port: a transport error
		mErrors.clear();
		String port = System.getProperty("http.proxyPort");
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		try {
			new MainPageController(mDelegate).getCarlist();
			waitForReply();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals("[TYPE_GETCARLIST:-3]", mErrors.toString());
		assertTrue(mFinished.isEmpty());
	}
}
