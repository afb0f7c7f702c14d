package com.elririo.control.db.control;

/**
 * 本地基础数据库（region_database.db）里的表名
 */
public class LocalDbTable {
	/** 地区：selfId、selfName、parentId */
	public static final String DB_TABLE_REGION = "region";
	/** 城市选择用的地区：provinceId、provinceName、parentId、level */
	public static final String DB_TABLE_REGION_WEB = "region_web";
}
