/*
 * Sends HTTP POST requests through an Apache HttpClient, passing each HttpMessage as the response
 * handler that turns the reply into its typed response. Factory methods build a handler with
 * timeout or proxy settings. The per-instance header map, filled by addHttpHeader, is copied onto
 * every request, while the static sessionId and mContext are shared by all handlers. The async
 * variants run a request on an AsyncTask and report the result or the failure to a listener.
 * PrintUtil renders responses for the debug log by calling their getters through reflection.
 */
package com.garsano.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garsano.exception.NetworkNotConnectException;
import com.garsano.http.HttpMessage.HttpMessageResponse;
import com.garsano.uitls.UtilBox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;

public class HttpHandler {

    public static final String TAG = "HttpHandler";

    public static final String ENCODING = "UTF-8";

    /**
     * Socket read timeout in milliseconds, used by the default factories and by
     * getDefaultHttpClient.
     */
    public static final int TIMEOUT = 15000;
    
    /**
     * Connection setup timeout in milliseconds, applied alongside TIMEOUT.
     */
    public static final int CONNECTIONTIMEOUT = 15000;


    /**
     * Cookie value that reqParams2JsonServer sends when it is non-null and non-empty. Because it
     * is static, every handler instance shares it; getSessionId produces the form it expects.
     */
    public static String sessionId = "";
    
    
    /**
     * Set by getDefaultHttpHandler(Context), and the last caller wins. While it is null, the
     * network check in reqParams2JsonServer(HttpMessage) is skipped.
     */
    public static Context mContext;


    /**
     * Assigned only by the static factories. A handler made with new HttpHandler() has none, and
     * reqParams2Server and reqXml2Server would then throw NullPointerException.
     */
    private HttpClient httpClient;


    /**
     * Created on the first addHttpHeader call; its entries stay for every later request this
     * instance makes.
     */
    private Map<String, String> headers;


    public <T extends HttpMessageResponse> T reqParams2Server(HttpMessage<T> httpMessage)
            throws ClientProtocolException, IOException {
        // The target comes from the message itself; the two-argument overload lets a caller supply
        // another.
        String uri = httpMessage.uri();
        return reqParams2Server(httpMessage, uri);
    }


    public <T extends HttpMessageResponse> T reqParams2Server(HttpMessage<T> httpMessage, String uri)
            throws ClientProtocolException, IOException {
        Log.i(TAG, "HttpHandler reqParams2Server: HttpMessage ClassName :["
                + httpMessage.getClass().getSimpleName());
        HttpPost httpPost = new HttpPost(uri);
        setHttpHeaders2HttpMessage(httpPost);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs,
                ENCODING);
        httpPost.setEntity(urlEncodedFormEntity);
        Log.d(TAG,
                "HttpHandler reqParams2Server: Request Params : \r\n"
                        + getReqParams(nameValuePairs));
        // The client calls the message as its ResponseHandler with the HTTP response and returns
        // whatever the message builds.
        T response = httpClient.execute(httpPost, httpMessage);
        Log.d(TAG,
                "HttpHandler reqParams2Server successfully: Response : \r\n"
                        + PrintUtil.objToString(response));
        return response;
    }
    

    public <T extends HttpMessageResponse> T reqParams2JsonServer(HttpMessage<T> httpMessage)
            throws ClientProtocolException, IOException ,NetworkNotConnectException, RuntimeException {
    	// Throws before any request only when a context has been registered and reports no
    	// connection; without a context the request is attempted anyway.
    	if(mContext!=null&&!UtilBox.isConnectedNetwork(mContext)){
    	throw new NetworkNotConnectException("network not connect!");
    	}
    	
        String uri = httpMessage.uri();
        return reqParams2JsonServer(httpMessage, uri);
    }


    public <T extends HttpMessageResponse> T reqParams2JsonServer(HttpMessage<T> httpMessage, String uri)
            throws ClientProtocolException, IOException {

    	// This local client shadows the field and is shut down in the finally below, so each call
    	// gets its own connection manager and the instance client is left untouched.
    	HttpClient httpClient = getDefaultHttpClient();
        Log.i(TAG, "HttpHandler reqParams2JsonServer: HttpMessage ClassName :["
                + httpMessage.getClass().getSimpleName());
        Log.i(TAG, "request uri:"+uri);
        HttpPost httpPost = new HttpPost(uri);
        if (sessionId != null && !sessionId.equals("")) {
        	// Goes through addHttpHeader, so the Cookie stays in this handler's map for later
        	// requests as well and is replaced whenever a newer sessionId is sent.
        	addHttpHeader("Cookie", sessionId);
		}
        setHttpHeaders2HttpMessage(httpPost);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs,
                ENCODING);
        httpPost.setEntity(urlEncodedFormEntity);
        T response = null;
        try {
			// Any exception lands in the catch below and gives a null return despite the throws
			// clause, so callers must check for null. That includes I/O failures and a null
			// response reaching getClass.
			response = httpClient.execute(httpPost, httpMessage);
			Log.d(TAG, "response class name: "+response.getClass().getSimpleName());
	        Log.d(TAG, "HttpHandler reqParams2JsonServer successfully: Response : \r\n"
	                                + PrintUtil.objToString(response));
		} catch (Exception e) {
			Log.i(TAG, "****error*****");
			e.printStackTrace();
			response = null;
		} finally {
			// Closes this call's connections; the client is not used again.
			httpClient.getConnectionManager().shutdown();
		}
        
        return response;
    }


    public <T extends HttpMessageResponse> T reqXml2Server(HttpMessage<T> httpMessage)
            throws ClientProtocolException, IOException {
        String uri = httpMessage.uri();
        return reqXml2Server(httpMessage, uri);
    }


    public <T extends HttpMessageResponse> T reqXml2Server(HttpMessage<T> httpMessage, String uri)
            throws ClientProtocolException, IOException {
        Log.i(TAG, "HttpHandler reqXml2Server: HttpMessage ClassName :["
                + httpMessage.getClass().getSimpleName());
        HttpPost httpPost = new HttpPost(uri);
        setHttpHeaders2HttpMessage(httpPost);
        // The producer writes the message's XML straight into the request body when the client
        // sends it.
        MyContentProducer<HttpMessage<T>> myContentProducer = new MyContentProducer<HttpMessage<T>>();
        myContentProducer.httpMessage = httpMessage;
        HttpEntity entity = new EntityTemplate(myContentProducer);
        httpPost.setEntity(entity);
        Log.d(TAG,
                "HttpHandler reqXml2Server: Request XML : \r\n" + getReqXml(httpMessage));
        T response = httpClient.execute(httpPost, httpMessage);
        Log.d(TAG,
                "HttpHandler reqXml2Server successfully: Response : \r\n"
                        + PrintUtil.objToString(response));
        return response;
    }

    /**
     * Callback pair for the async methods. Both are invoked from onProgressUpdate, so they run on
     * the UI thread.
     */
    public static interface HttpMessageResponseListener {

        /**
         * Receives the parsed response. It can be null when the message returned null, because a
         * single null still forms a one-element progress array.
         */
        public <T extends HttpMessageResponse> void doHandleAfterResponse(T httpResponse);


        /**
         * Called when the request threw; no exception details are passed on.
         */
        public void onException();

    }

    /**
     * Response erases to HttpMessageResponse, so the unchecked array cast below succeeds at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    public <Response extends HttpMessageResponse, Message extends HttpMessage<Response>> void asyncReqXml2Server(
            final Message message, final HttpMessageResponseListener listener) {
        AsyncTask<Void, Response, Void> asyncTask = new AsyncTask<Void, Response, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Response response = reqXml2Server(message);
                    // publishProgress hands the response to onProgressUpdate on the UI thread; the
                    // task's own result stays null.
                    publishProgress(response);
                } catch (Exception e) {
                    Log.i(TAG, "asyncReqXml2Server exception:", e);
                    // An empty array is the failure signal: onProgressUpdate sees length 0 and
                    // calls onException.
                    publishProgress((Response[]) new HttpMessageResponse[0]);
                }
                return null;
            }


            @Override
            protected void onProgressUpdate(Response... values) {
                super.onProgressUpdate(values);
                // Length decides the outcome: zero means failure, and one element, even a null
                // one, is passed on as the response.
                if (values == null || values.length < 1) {
                    listener.onException();
                } else {
                    Response response = values[0];
                    listener.doHandleAfterResponse(response);
                }
            }
        };
        asyncTask.execute();
    }


    /**
     * Same flow as asyncReqXml2Server, but it sends through reqParams2Server, so it also needs a
     * factory-built client.
     */
    @SuppressWarnings("unchecked")
    public <Response extends HttpMessageResponse, Message extends HttpMessage<Response>> void asyncReqParams2Server(
            final Message message, final HttpMessageResponseListener listener) {
        AsyncTask<Void, Response, Void> asyncTask = new AsyncTask<Void, Response, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Response response = reqParams2Server(message);
                    publishProgress(response);
                } catch (Exception e) {
                    Log.i(TAG, "asyncReqXml2Server exception:", e);
                    publishProgress((Response[]) new HttpMessageResponse[0]);
                }
                return null;
            }


            @Override
            protected void onProgressUpdate(Response... values) {
                super.onProgressUpdate(values);
                if (values == null || values.length < 1) {
                    listener.onException();
                } else {
                    Response response = values[0];
                    listener.doHandleAfterResponse(response);
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * Call this while the parser is on a start tag; otherwise getAttributeCount returns -1 and the
     * map is empty. Names are lowercased, so attributes differing only in case collapse and the
     * last one wins: Id="1" id="2" gives {id=2}.
     */
    public static Map<String, String> getgetAttributeMapOfCurrentXmlTag(XmlPullParser pullParser) {
        Map<String, String> map = new HashMap<String, String>();
        int count = pullParser.getAttributeCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                map.put(pullParser.getAttributeName(i).toLowerCase(),
                        pullParser.getAttributeValue(i));
            }
            return map;
        } else {
            return map;
        }
    }


    /**
     * A null list yields "req params is null"; otherwise a heading line is followed by one
     * name=value line per pair.
     */
    public static String getReqParams(List<NameValuePair> nameValuePairs) {
        StringBuilder sb = new StringBuilder();
        if (nameValuePairs != null) {
            sb.append("req params :\r\n");
            for (NameValuePair pair : nameValuePairs) {
                sb.append(pair.getName()).append("=").append(pair.getValue()).append("\r\n");
            }
        } else {
            sb.append("req params is null");
        }
        return sb.toString();
    }


    public static String getXmlButNoHead(String xmlStr) {
        // Matches a declaration written with xml or XML followed by whitespace. The greedy .*
        // stops at a line end but runs to the last ?> on that line, so <?xml version="1.0"?><?pi
        // x?><a/> becomes <a/>, dropping the second instruction too.
        String patternStr = "<\\?\\s*((xml)|(XML))\\s+.*\\?>";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(xmlStr);
        return matcher.replaceAll("");
    }


    /**
     * Serializes into memory, then toString() decodes with the platform default charset rather
     * than ENCODING; any failure is rethrown as RuntimeException.
     */
    public static String getReqXml(HttpMessage<? extends HttpMessageResponse> httpMessage) {
        ByteArrayOutputStream byteOutputStream = null;
        try {
            byteOutputStream = new ByteArrayOutputStream();
            httpMessage.objXmlSerializer2OutStream(byteOutputStream, ENCODING);
            return byteOutputStream.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (byteOutputStream != null)
                    byteOutputStream.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Reads in 1 KB chunks until end of stream and decodes with the default charset; the input
     * stream is left open for the caller to close.
     */
    public static String xmlStream2String(InputStream inputStream) {
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n = 0;
            while (-1 != (n = inputStream.read(buffer))) {
                output.write(buffer, 0, n);
            }
            return output.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Replaces any earlier value under the same name, and the header applies to every later
     * request on this instance.
     */
    public void addHttpHeader(String headName, String headValue) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put(headName, headValue);
    }


    protected final void setHttpHeaders2HttpMessage(org.apache.http.HttpMessage httpMessage) {
        if (headers == null) {
            Log.i(TAG, "request header is null!");
            return;
        }
        // addHeader appends, so a header already on the request is not replaced; HashMap iteration
        // order is unspecified.
        Iterator<String> iterator = headers.keySet().iterator();
        while (iterator.hasNext()) {
            String headerName = iterator.next();
            String headerValue = headers.get(headerName);
            Log.i(TAG, "request header:"+headerName);
            httpMessage.addHeader(headerName, headerValue);
        }
    }


    /**
     * Also stores the context in the static mContext, which turns on the network check for every
     * handler.
     */
    public static final HttpHandler getDefaultHttpHandler(Context context) {
        HttpHandler handler = new HttpHandler();
        handler.httpClient = handler.getDefaultHttpClient();
        mContext = context;
        return handler;
    }
    


    /**
     * Both timeouts are 15000 ms; reqParams2JsonServer builds one of these clients for each
     * request.
     */
    public HttpClient getDefaultHttpClient() {
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		defaultHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				CONNECTIONTIMEOUT);
		defaultHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT);
		return defaultHttpClient;
    }

    /**
     * Unlike the Context overload, this leaves mContext unchanged, so this call enables no network
     * check.
     */
    public static final HttpHandler getDefaultHttpHandler() {
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		defaultHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				CONNECTIONTIMEOUT);
		defaultHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT);
        HttpHandler handler = new HttpHandler();
        handler.httpClient = defaultHttpClient;
        return handler;
    }


    /**
     * Sets the same 15 s timeouts through BasicHttpParams before the client is built.
     */
    public static final HttpHandler getHttpHandlerWithTimeOut(Context context) {
        HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTIONTIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
        HttpHandler handler = new HttpHandler();
        handler.httpClient = new DefaultHttpClient(httpParams);
        return handler;
    }


    public static final HttpHandler getProxyHttpHandler(String proxyIp, int proxyPort) {
        HttpHost proxy = new HttpHost(proxyIp, proxyPort);
        HttpParams httpParams = new BasicHttpParams();
        // This key is HttpClient's default-proxy route parameter. No timeouts are set here, so the
        // library defaults apply.
        httpParams.setParameter("http.route.default-proxy", proxy);
        HttpHandler handler = new HttpHandler();
        handler.httpClient = new DefaultHttpClient(httpParams);
        return handler;
    }


    /**
     * Same as getProxyHttpHandler, with caller-given connect and read timeouts in milliseconds.
     */
    public static final HttpHandler getProxyHttpHandlerWithTimeOut(String proxyIp, int proxyPort,
            int connTimeOut, int socketTimeOut) {
        HttpHost proxy = new HttpHost(proxyIp, proxyPort);
        HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter("http.route.default-proxy", proxy);
        HttpConnectionParams.setConnectionTimeout(httpParams, connTimeOut);
        HttpConnectionParams.setSoTimeout(httpParams, socketTimeOut);
        HttpHandler handler = new HttpHandler();
        handler.httpClient = new DefaultHttpClient(httpParams);
        return handler;
    }


    public static class PrintUtil {

        private static String sign = "--";


        public static void printObjs(Collection objs) {
            System.out.println(objToString(objs));
        }


        /**
         * Frames the dump with dashed lines. For example, a response whose field msg has a getter
         * getMsg returning ok gives its class name line, then --msg=ok.
         */
        public static String objToString(Object o) {
            StringBuilder sb = new StringBuilder();
            sb.append("-----------------------------------------\r\n");
            sb.append(dump(o, sign));
            sb.append("-----------------------------------------\r\n");
            return sb.toString();
        }


        /**
         * Chosen over objToString(Object) only when the argument's static type is a Collection;
         * each element gets its own framed dump.
         */
        public static String objToString(Collection objs) {
            StringBuilder sb = new StringBuilder();
            for (Object o : objs) {
                sb.append(objToString(o));
            }
            return sb.toString();
        }


        /**
         * Visits only fields declared on the object's own class, and only those with a public
         * no-argument getter named get plus the field name with its first letter raised. Fields
         * without such a getter throw in getMethod and are skipped.
         */
        private static String dump(Object o, String format) {
            Class oclass;
            if (o != null) {
                oclass = o.getClass();
            } else {
                return "null";
            }
            Field fd[] = oclass.getDeclaredFields();
            Class noparams[] = null;
            Object noargs[] = null;
            StringBuffer retBuffer = new StringBuffer();
            retBuffer.append(oclass.getName() + "-->\r\n");
            for (int i = 0; i < fd.length; i++) {
                String aFieldName = fd[i].getName();
                String aFieldNameMaxCase;
                // Raises the first letter by shifting its char code, so 'm' becomes 'M' and msg
                // looks up getMsg. Names starting with '_' or a capital keep their first char.
                if (aFieldName.charAt(0) >= 'a') {
                    aFieldNameMaxCase = ((char) (aFieldName.charAt(0) - ('a' - 'A'))) + aFieldName.substring(1);
                } else {
                    aFieldNameMaxCase = aFieldName;
                }
                try {
                    Method method = oclass.getMethod("get" + aFieldNameMaxCase, noparams);
                    Object objRet = method.invoke(o, noargs);
                    retBuffer.append(format + aFieldName + "=");
                    // Values outside java.lang are dumped recursively with one more -- of indent;
                    // java.util values are walked as collections, with each element dumped in
                    // turn.
                    if (objRet != null
                            && !objRet.getClass().getName().startsWith("java.lang.")) {
                        if (objRet.getClass().getName().startsWith("java.util.")) {
                            for (Object objInlist : (Collection<Object>) objRet) {
                                retBuffer.append(dump(objInlist, format + sign));
                            }
                        } else {
                            retBuffer.append(dump(objRet, format + sign));
                        }
                    } else {
                        if (objRet != null) {
                            retBuffer.append(objRet.toString());
                        } else if (objRet == null
                                && o.getClass().getName().startsWith("java.lang.")) {
                            retBuffer.append(objRet);
                        } else {
                            retBuffer.append("null");
                        }
                        retBuffer.append("\r\n");
                    }
                } catch (Exception e) {
                    // Any reflection failure skips the field without a trace.
                    continue;
                }
            }
            return retBuffer.toString();
        }
    }
    
    /**
     * Keeps the part before the first semicolon, so "sid=abc; Path=/" gives "sid=abc", the form in
     * which sessionId is sent back.
     */
    public static String getSessionId(String setCookieValue){
    	return setCookieValue.split(";")[0];
    }
    
    /**
     * Supplies the request body for reqXml2Server by streaming the message's XML when the client
     * writes the entity.
     */
    private class MyContentProducer<Message extends HttpMessage<? extends HttpMessageResponse>> implements
            ContentProducer {

        private Message httpMessage;


        /**
         * Serialization failures are logged and not rethrown; the log serializes the XML again
         * through getReqXml, whose RuntimeException escapes if that also fails. The stream is
         * flushed and closed in every case.
         */
        public void writeTo(OutputStream outputStream) throws IOException {
            try {
                httpMessage.objXmlSerializer2OutStream(outputStream, ENCODING);
            } catch (Exception e) {
                String xml = getReqXml(httpMessage);
                Log.i(TAG, "ContentProducer writeTo OutputStream, \r\nxml: " + xml + " \r\nException:", e);
            } finally {
                outputStream.flush();
                outputStream.close();
            }
        }
    }

}
