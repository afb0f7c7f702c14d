package org.belveto.framework.controller.net.soket;

/**
 * socket 连接配置
 */
public interface IServerConfig {

	/** 配置的标识 相同标识共用一个连接 */
	public String getKey();

	public String getIp();

	public int getPort();

	/** 心跳间隔(毫秒) */
	public long getRemainTime();
}
