/*
 * Singleton entry point that hands HttpRequest objects to background workers. Each sendRequest
 * call builds a new executor, submits one HttpThreadPie per request, and shuts the executor down
 * so its threads end once that work finishes. An optional stored HttpConfig supplies a proxy host
 * and port; without it, requests go direct. Calls return at once, and results arrive only through
 * each request's listener.
 */
package org.belveto.framework.controller.net.http.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belveto.framework.model.httpMode.HttpRequest;

/**
 * 接受http request请求传递进来的对象 并开启自己的线程处理相关的发送请求的任务,通过反馈监听回调调用成功
 * 
 */
public class HttpClient {
	private static HttpClient netWork;
	private static final int MAX_THREAD_LENGTH = 5;
	private HttpConfig mConfig;

	/**
	 * 初始化
	 */
	private HttpClient() {
		super();
	}

	/**
	 * http 连接初始化
	 * 
	 * @return
	 */
	public static HttpClient getInstance() {
		// Created lazily on first call; after clean(), the next call builds a fresh instance that
		// starts with no proxy config.
		if (netWork == null)
			netWork = new HttpClient();
		return netWork;
	}

	/**
	 * 代理网络配置
	 * 
	 * @param config
	 */
	public void setConfig(HttpConfig config) {
		this.mConfig = config;
	}

	/**
	 * 清理代理配置
	 */
	public void cleanConfig() {
		this.mConfig = null;
	}

	/**
	 * http 请求连接入口 分析传入进来的参数接口参数 获取到请求类型 并开启线程请求网络
	 * 
	 * @param request
	 */
	public void sendRequest(final HttpRequest request) {
		// shutdown() does not cancel the submitted task; it only refuses new ones and lets the
		// single worker exit after the request completes.
		ExecutorService threadPool = Executors.newSingleThreadExecutor();
		if (mConfig == null) {
			threadPool.execute(new HttpThreadPie(request));
		} else {
			threadPool.execute(new HttpThreadPie(mConfig.getProxyIp(), mConfig
					.getPort(), request));
		}
		threadPool.shutdown();
	}

	/**
	 * 开放接口http 发送请求,这个发送请求制定了 代理网络参数
	 * 
	 * @param request
	 * @param config
	 */
	public void sendRequest(HttpRequest request, HttpConfig config) {
		ExecutorService threadPool = Executors.newSingleThreadExecutor();
		if (config == null) {
			threadPool.execute(new HttpThreadPie(request));
		} else {
			threadPool.execute(new HttpThreadPie(config.getProxyIp(), config
					.getPort(), request));
		}
		threadPool.shutdown();
	}

	/**
	 * http 发送同时发送多个请求
	 * 
	 * @param requests
	 */
	public void sendRequest(final HttpRequest requests[]) {
		// With more than five requests, the extra ones wait in the pool's queue until a worker
		// frees up.
		ExecutorService threadPool = Executors
				.newFixedThreadPool(MAX_THREAD_LENGTH);
		for (int i = 0; i < requests.length; i++) {
			if (mConfig == null) {
				threadPool.execute(new HttpThreadPie(requests[i]));
			} else {
				threadPool.execute(new HttpThreadPie(mConfig.getProxyIp(),
						mConfig.getPort(), requests[i]));
			}
		}
		threadPool.shutdown();
	}

	public void clean() {
		netWork = null;
	}

}
