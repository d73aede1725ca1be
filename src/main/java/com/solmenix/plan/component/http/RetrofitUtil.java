/*
 * Builds Retrofit clients for a fixed base URL, plus helpers for multipart uploads and for saving
 * a downloaded body to disk. Each getRetrofit call makes a new OkHttpClient and Retrofit, but all
 * of them share one Jackson mapper and one single-thread callback executor. The static block sets
 * up that mapper. The optional request and response listeners become network interceptors for
 * upload or download progress, and writeToFile can report progress to a listener on its own while
 * it copies a body to a file.
 */
package com.solmenix.plan.component.http;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solmenix.plan.component.http.callback.ProgressRequestListener;
import com.solmenix.plan.component.http.callback.ProgressResponseListener;
import com.solmenix.plan.component.http.interceptor.HeaderInterceptor;
import com.solmenix.plan.component.http.interceptor.MyHttpLoggingInterceptor;
import com.solmenix.plan.component.http.interceptor.ProgressRequestInterceptor;
import com.solmenix.plan.component.http.interceptor.ProgressResponseInterceptor;
import com.solmenix.plan.component.json.UpperPropertyNamingStrategy;
import com.solmenix.plan.util.FileUtil;
import com.solmenix.plan.util.GLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtil {
	private static final String			TAG	                 = "RetrofitUtil";
	/**
	 * 默认连接超时时间
	 */
	private static final long	            DEFAULT_CONNECT_TIMEOUT	= 20;
	/**
	 * 默认读取超时时间
	 */
	private static final long	            DEFAULT_READ_TIMEOUT	 = 20;
	/**
	 * 默认输出超时时间
	 */
	private static final long	            DEFAULT_WRITE_TIMEOUT	= 20;
	
	
	public static final String			MULTIPART_FORM_DATA	 = "multipart/form-data";

	/**
	 * Public and mutable, and read only when getRetrofit builds an instance, so a change affects
	 * only instances built afterwards.
	 */
	public static String					baseUrl;
	/**
	 * Shared by every Retrofit instance, so changing its settings changes how all of them convert
	 * JSON.
	 */
	private static final ObjectMapper	mapper	             = new ObjectMapper();
	/**
	 * One thread, so Retrofit delivers asynchronous callbacks one at a time and in order, not on
	 * the caller's thread.
	 */
	private static final ExecutorService	callbackExecutor	 = Executors.newFixedThreadPool(1);

	public static Retrofit getRetrofit() {
		return getRetrofit(null, null);
	}

	static {

		baseUrl = "http://api.service.example/App/";
		// Dates are parsed and written with the pattern yyyy-MM-dd HH:mm:ss.
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		// 忽略实体类里不存在的json字段
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.setPropertyNamingStrategy(new UpperPropertyNamingStrategy());
	}

	public static Retrofit getRetrofit(ProgressRequestListener progressRequestListener) {
		return getRetrofit(progressRequestListener, null);
	}

	public static Retrofit getRetrofit(ProgressResponseListener progressResponseListener) {
		return getRetrofit(null, progressResponseListener);
	}

	/**
	 * Either listener may be null; a null listener simply adds no progress interceptor.
	 */
	public static Retrofit getRetrofit(ProgressRequestListener progressRequestListener, ProgressResponseListener
			progressResponseListener) {
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
		logging.setLevel(HttpLoggingInterceptor.Level.BODY);
		MyHttpLoggingInterceptor myHttpLoggingInterceptor = new MyHttpLoggingInterceptor();
		myHttpLoggingInterceptor.setLevel(MyHttpLoggingInterceptor.Level.BODY);
		
		// Application interceptors run in the order they are added, so the logging interceptor
		// sees each request before HeaderInterceptor handles it.
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
				.addInterceptor(myHttpLoggingInterceptor)
				.addInterceptor(new HeaderInterceptor())
				.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
				.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
				.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
		
		// As network interceptors, these run closest to the wire and see the body bytes actually
		// sent or received.
		if (progressRequestListener != null) {

			httpClientBuilder.addNetworkInterceptor(new ProgressRequestInterceptor(
					progressRequestListener));
		}
		
		if (progressResponseListener != null) {
			httpClientBuilder.addNetworkInterceptor(new ProgressResponseInterceptor(
					progressResponseListener));
		}
		
		OkHttpClient client = httpClientBuilder.build();

		// Retrofit uses the first converter factory that accepts a type, so String and primitive
		// bodies go through scalars and every other type goes to Jackson.
		Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl(baseUrl)
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(JacksonConverterFactory.create(mapper))
				 .callbackExecutor(callbackExecutor)
				.build();

		return retrofit;
	}

	public static RequestBody createPartFromString(String descriptionString) {
		return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
	}
	
	public static MultipartBody.Part prepareFilePart(String partName, String fileUrl) {
		File file = new File(fileUrl);
		RequestBody requestFile = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), file);
		// The form file name is the last segment of fileUrl, and the file is read only when the
		// body is sent.
		return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
	}
	
	
	/**
	 * 写文件
	 * @param responseBody
	 * @param path
	 */
	public static void writeToFile(ResponseBody responseBody, String path) {
		writeToFile(responseBody, path, null);
	}
	
	/**
	 * 写文件
	 *
	 * @param responseBody
	 * @param path
	 * @param listener
	 * @return 是否完整写入
	 */
	public static boolean writeToFile(ResponseBody responseBody, String path, ProgressResponseListener listener) {

		try {

			FileUtil.makesureFileExist(path);

			InputStream is = null;
			byte[] buf = new byte[4096];
			int len = -1;

			// OkHttp returns -1 when the length is unknown, and that value is then passed to the
			// listener as the total.
			long responseTotalCount = responseBody.contentLength();

			long responseCurrCount = 0;

			is = responseBody.byteStream();
			OutputStream os = new FileOutputStream(path);
			// For a 10000-byte body read in full 4096-byte chunks, the listener gets 4096, 8192
			// and then 10000, each with done false.
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);

				responseCurrCount += len;

				if (listener != null) {
					listener.onProgress(responseCurrCount, responseTotalCount, false);
				}

			}

			if (listener != null) {
				// After the loop, one last call reports the total as both current and total with
				// done true.
				listener.onProgress(responseTotalCount, responseTotalCount, true);
			}

			os.flush();
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
			return true;
		} catch (Exception e) {
			GLog.log(e);
			return false;
		}

	}
}
