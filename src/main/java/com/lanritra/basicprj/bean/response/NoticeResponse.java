/*
 * Carries one NoticeBean as data next to the common state and errcMsg. data has no setter.
 */
package com.lanritra.basicprj.bean.response;

import com.lanritra.basicprj.bean.NoticeBean;

/**
 * 公告接口返回
 */
public class NoticeResponse extends ResultWrapper {
	private NoticeBean data;

	public NoticeBean getData() {
		return data;
	}
}
