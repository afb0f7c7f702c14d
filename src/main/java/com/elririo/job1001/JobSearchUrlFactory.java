/*
 * Turns a SearchInfoBean into a job-search URL query. A fixed base and empty zwid are always
 * present, region, keyword, update time and trade parameters are appended only when non-empty, and
 * an empty zyid always ends the string.
 */
package com.elririo.job1001;

import android.text.TextUtils;

import com.elririo.entity.SearchInfoBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索
 */
public class JobSearchUrlFactory implements IUrlFactory {
    /**
     * Read on every call, so later changes to the bean are reflected in the next URL.
     */
    private SearchInfoBean searchInfoBean;

    public JobSearchUrlFactory(SearchInfoBean searchbean) {
        this.searchInfoBean = searchbean;
    }

    public String searchUrl() {
        StringBuilder sb = new StringBuilder(100);
        sb.append("http://www.recruit.example/3g/index.php?mode=index&doaction=SearchResult&detail=showwap");
        sb.append("&zwid=");
        // 城市Id
        if (!TextUtils.isEmpty(searchInfoBean.getRegionId())) {
            sb.append("&regionid=");
            sb.append(searchInfoBean.getRegionId());
        }

        // 关键字
        String keyword = searchInfoBean.getKeyWords();
        // Only the keyword is URL-encoded, as UTF-8: "a b" becomes "a+b". Region, time and trade
        // ids are appended as given.
        if (!TextUtils.isEmpty(keyword)) {
            // keytypes and seakeywords are appended before encoding, so they appear even if
            // encoding throws.
            try {
                sb.append("&keytypes=");
                sb.append("&seakeywords=");
                sb.append(URLEncoder.encode(keyword, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // 更新时间
        if (!TextUtils.isEmpty(searchInfoBean.getAddTime())) {

            sb.append("&udata=");
            sb.append(searchInfoBean.getAddTime());

        }

        // 分类
        if (!TextUtils.isEmpty(searchInfoBean.getHyId())) {
            // When a trade id is set, totalid and level go with it as empty parameters.
            sb.append("&totalid=");
            sb.append("&tradeid=");
            sb.append(searchInfoBean.getHyId());
            sb.append("&level=");
        }
        // 职业
        sb.append("&zyid=");
        return sb.toString();
    }

    @Override
    public String newUrlInstance() {
        return searchUrl();
    }
}
