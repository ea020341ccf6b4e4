/*
 * Drives HttpHandler against the server replacement that the AppHost.Device rule starts, and
 * checks CryptoHelper on its own. The tests post WinHistoryHttpMessage requests, by form or by
 * XML, sync or through a listener, and each expects a parsed reply with three results. Async
 * replies go to a Recorder that fills a list, and AppHost.idleUntil polls that list.
 * HttpHandler.sessionId is static state shared by every request, so setUp empties it before each
 * test.
 */
package com.garsano.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.garsano.api.entity.WinHistoryHttpMessage;
import com.garsano.api.entity.WinHistoryHttpMessage.CommonWinHistoryHttpMessageResponse;
import com.garsano.host.AppHost;
import com.garsano.http.HttpHandler.HttpMessageResponseListener;
import com.garsano.http.HttpMessage.HttpMessageResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlSerializer;

/** Requests through HttpHandler against the server replacement, and CryptoHelper. */
@RunWith(RobolectricTestRunner.class)
public class HttpHandlerTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();

	@Before
	public void setUp() {
		// The session is static, so without this a cookie left by an earlier test could satisfy
		// the JSESSIONID check below even if this test's request never set it.
		HttpHandler.sessionId = "";
	}

	/**
	 * Counts the parsed results; every request in these tests expects three from the sample data.
	 */
	private static int results(CommonWinHistoryHttpMessageResponse rsp) {
		return rsp.lotteryHistoryList.size();
	}

	/** The results message by form post, sync then async, comes back parsed and serializes whole; the reply's cookie is the session. */
	@Test
	public void formPostComesBackParsedAndKeepsTheSession() throws Exception {
		HttpHandler handler = HttpHandler.getDefaultHttpHandler();
		CommonWinHistoryHttpMessageResponse rsp = handler.reqParams2Server(new WinHistoryHttpMessage());
		assertEquals(3, results(rsp));
		assertEquals("利物浦", rsp.lotteryHistoryList.get(0).getHomeTeamName());
		assertEquals("2:1", rsp.lotteryHistoryList.get(0).getResult_score());
		// Writing the reply through Java serialization and reading it back checks that the
		// response and its list entries serialize; a score of 2:1 must survive the round trip.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(rsp);
		assertEquals("2:1", ((CommonWinHistoryHttpMessageResponse) new ObjectInputStream(new ByteArrayInputStream(
				bytes.toByteArray())).readObject()).lotteryHistoryList.get(0).getResult_score());
		// The session is the reply's cookie in name=value form, JSESSIONID= followed by hex
		// digits; on failure the message shows the actual value.
		assertTrue(HttpHandler.sessionId, HttpHandler.sessionId.matches("JSESSIONID=[0-9a-f]+"));

		final List<Object> replies = new ArrayList<Object>();
		handler.asyncReqParams2Server(new WinHistoryHttpMessage(), new Recorder(replies));
		// The async call returns before its reply arrives, so the test idles until the recorder
		// holds one, for up to 10 seconds.
		assertTrue(AppHost.idleUntil(() -> !replies.isEmpty(), 10000));
		assertEquals(3, results((CommonWinHistoryHttpMessageResponse) replies.get(0)));
	}

	/** A caller's message that writes XML goes out by XML post; a server that is gone ends in onException. */
	@Test
	public void xmlPostSendsTheCallersXml() throws Exception {
		XmlQuery query = new XmlQuery();
		// XmlQuery overrides the message's XML writer, so what reqXml2Server posts is exactly what
		// XmlQuery writes.
		assertEquals(3, results(HttpHandler.getDefaultHttpHandler().reqXml2Server(query)));
		// startDocument(charSet, true) adds standalone='yes' to the declaration, and one empty
		// query element with its raceType attribute follows with no whitespace.
		assertEquals("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><query raceType=\"英超\" />",
				HttpHandler.getReqXml(query));

		// With the server stopped the connection fails, and the async path must report this
		// through onException, which Recorder records as the string exception.
		device.server.stop();
		final List<Object> replies = new ArrayList<Object>();
		HttpHandler.getDefaultHttpHandler().asyncReqXml2Server(new XmlQuery(), new Recorder(replies));
		assertTrue(AppHost.idleUntil(() -> !replies.isEmpty(), 10000));
		assertEquals("exception", replies.get(0));
	}

	/** Each factory hands its client on; the proxy ones reach a host that only the proxy (the server) answers for. */
	@Test
	public void everyFactoryHandlerSends() throws Exception {
		// The .invalid top-level domain never resolves, so a reply proves the request went to the
		// proxy port rather than to the host in the URL.
		String viaProxy = "http://lottery.invalid/results/index";
		assertEquals(3, results(HttpHandler.getDefaultHttpHandler(RuntimeEnvironment.getApplication())
				.reqParams2Server(new WinHistoryHttpMessage())));
		assertEquals(3, results(HttpHandler.getHttpHandlerWithTimeOut(RuntimeEnvironment.getApplication())
				.reqParams2Server(new WinHistoryHttpMessage())));
		assertEquals(3, results(HttpHandler.getProxyHttpHandler("localhost", device.server.port())
				.reqParams2Server(new WinHistoryHttpMessage(), viaProxy)));
		assertEquals(3, results(HttpHandler.getProxyHttpHandlerWithTimeOut("localhost", device.server.port(), 5000, 5000)
				.reqParams2Server(new WinHistoryHttpMessage(), viaProxy)));
	}

	/** 3DES with one key gives the text back; the 16-character MD5 checks; URL encoding reverses. */
	@Test
	public void cryptoHelperReversesAndVerifies() {
		// Non-ASCII text with spaces and a minus sign checks that both encryption and URL encoding
		// keep multi-byte characters intact.
		String text = "阿森纳 -1 切尔西";
		String secret = CryptoHelper.Encrypt(text, HttpMessage.md5key);
		assertNotEquals(text, secret);
		assertEquals(text, CryptoHelper.Decrypt(secret, HttpMessage.md5key));
		// The same hash must fail once one letter of the input changes, abc to abd.
		assertTrue(CryptoHelper.VerifyMd5Hash("abc", "3cd24fb0d6963f7d"));
		assertTrue(!CryptoHelper.VerifyMd5Hash("abd", "3cd24fb0d6963f7d"));
		// Spaces become + while & and = are percent-escaped, as in form encoding, and decoding
		// undoes each of them.
		assertEquals("a+b%26c%3Dd", CryptoHelper.UrlEncode("a b&c=d"));
		assertEquals("a b&c=d", CryptoHelper.UrlDecode("a+b%26c%3Dd"));
		assertEquals(text, CryptoHelper.UrlDecode(CryptoHelper.UrlEncode(text)));
		// A trailing % with no two hex digits after it is malformed input and must throw rather
		// than pass through.
		assertThrows(IllegalArgumentException.class, () -> CryptoHelper.UrlDecode("100%"));
	}

	/**
	 * Writes a single query element in place of the message's own XML, so the test can compare the
	 * exact bytes sent.
	 */
	private static class XmlQuery extends WinHistoryHttpMessage {
		@Override
		public void objXmlSerializer2OutStream(OutputStream out, String charSet) throws IOException {
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(out, charSet);
			xml.startDocument(charSet, true);
			xml.startTag("", "query").attribute("", "raceType", "英超").endTag("", "query");
			xml.endDocument();
		}
	}

	/**
	 * Collects each outcome in arrival order, a reply object or the string exception, so one list
	 * shows both success and failure.
	 */
	private static class Recorder implements HttpMessageResponseListener {
		private final List<Object> replies;

		Recorder(List<Object> replies) {
			this.replies = replies;
		}

		public <T extends HttpMessageResponse> void doHandleAfterResponse(T httpResponse) {
			replies.add(httpResponse);
		}

		public void onException() {
			replies.add("exception");
		}
	}
}
