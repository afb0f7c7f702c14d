/*
 * Builds a URL by joining the constructor's string parts in order, with no separators added; each
 * newUrlInstance call rebuilds the same string from the stored parts.
 */
package com.elririo.job1001.url;

public class EGNormalUrlFactory implements IUrlFactory
{

	private String[] params;

	public EGNormalUrlFactory(String... str)
	{
		params = str;
	}

	@Override
	public String newUrlInstance()
	{
		return makeUrl(params);
	}

	private String makeUrl(String... strings)
	{
		StringBuilder strUrl = new StringBuilder(100);
		for (String item : strings)
		{
			strUrl.append(item);
		}
		return strUrl.toString();
	}

}
