/*
 * Builds a province-to-city lookup from a bundled comma-separated text resource.
 * readExcelToGetCityAndCode opens the raw resource through the application context, reads it line
 * by line as UTF-8, splits each line on commas and stores the rows in the shared list field, then
 * hands that list to getcity. getcity files each row under one of 28 fixed province models by
 * exact match on the first column, and returns those models in the order of mProvince. All
 * per-province models and city lists are instance fields created once with the object and never
 * cleared, so one call's state carries into the next call on the same instance.
 */
package com.velsabex.mcrmtemp.utils;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.application.MyApplication;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationCitysModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationSingleCityModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every result in instance fields, so only a new instance starts from empty city lists; a
 * second read on the same object builds on what the first one left behind.
 */
public class ExcelUtils {
	
	/**
	 * The 28 names that a row's first column must equal exactly. Entry i is tested by the i-th if
	 * block in getcity and ends up at position i of the returned list, so reordering or inserting
	 * entries means changing both of those in step.
	 */
	private String[] mProvince={"安徽","北京","福建","甘肃",			//数组存放各个省份
			"广东","广西","贵州","河北",
			"河南","黑龙江","湖北","湖南",
			"吉林","江苏","江西", "辽宁", 
			"内蒙古","宁夏","山东","山西",
			"陕西","上海","四川","天津","新疆",
			"云南","浙江","重庆"
			};
	
	/**
	 * Stays null until readExcelToGetCityAndCode assigns a new list, which getcity then fills;
	 * getcity relies on that order and would throw NullPointerException at its first add if run
	 * before it.
	 */
	private List<ViolationCitysModel> mViolationCitysModels=null;          //存放各个城市的城市名,编号的集合
	/**
	 * Each province has a model plus a separate city list. getcity appends cities to the list
	 * during the scan, and only after the whole scan does it attach the list to the model with
	 * setCitys.
	 */
	private ViolationCitysModel mViolationCitysModel_anhui=new ViolationCitysModel();
	/**
	 * Created with the object and never cleared, so every call to readExcelToGetCityAndCode on the
	 * same instance appends its cities here again.
	 */
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_anhui=new ArrayList<ViolationSingleCityModel>();
	private ViolationCitysModel mViolationCitysModel_beijing=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_beijing=new ArrayList<ViolationSingleCityModel>();
	private ViolationCitysModel mViolationCitysModel_fujian=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_fujian=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_gansu=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_gansu=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_guangdong=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_guangdong=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_guangxi=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_guangxi=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_guizhou=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_guizhou=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_hebei=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_hebei=new ArrayList<ViolationSingleCityModel>();
	private ViolationCitysModel mViolationCitysModel_henan=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_henan=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_heilongjiang=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_heilongjiang=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_hubei=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_hubei=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_hunan=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_hunan=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_jilin=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_jilin=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_jiangsu=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_jiangsu=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_jiangxi=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_jiangxi=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_liaoning=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_liaoning=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_neimenggu=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_neimenggu=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_ningxia=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_ningxia=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_shandong=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_shandong=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_shanxi=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_shanxi=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_shanxi2=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_shanxi2=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_shanghai=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_shanghai=new ArrayList<ViolationSingleCityModel>();
	private ViolationCitysModel mViolationCitysModel_sichuan=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_sichuan=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_tianjin=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_tianjin=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_xinjiang=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_xinjiang=new ArrayList<ViolationSingleCityModel>();

	private ViolationCitysModel mViolationCitysModel_yunnan=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_yunnan=new ArrayList<ViolationSingleCityModel>();
	
	private ViolationCitysModel mViolationCitysModel_zhejiang=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_zhejiang=new ArrayList<ViolationSingleCityModel>();
	
	private ViolationCitysModel mViolationCitysModel_chongqing=new ViolationCitysModel();
	private List<ViolationSingleCityModel> mViolationSingleCityModelList_chongqing=new ArrayList<ViolationSingleCityModel>();
	
	/**
	 * Holds one String[] per line of the resource, as produced by split(","). Like the city lists
	 * it is never cleared, so a second read adds every line again and getcity then files each city
	 * twice.
	 */
	private ArrayList<String[]> list = new ArrayList<String[]>();	//存放从excel读取到的数据
	
	
	//从excel读取到类中，读取失败时返回null
	public List<ViolationCitysModel> readExcelToGetCityAndCode(){
		// A new outer list is made on every call, yet it is filled with the same 28 model objects
		// held in the fields. A list returned earlier therefore holds models that a later call
		// changes.
		mViolationCitysModels=new ArrayList<ViolationCitysModel>();               //存放各个城市的城市名,编号的集合
		InputStreamReader isr=null;
		InputStream is=null;
		try {
			
			// The resource is opened through the context held statically by MyApplication, so this
			// must run after that context has been set.
			is=MyApplication.mAppContext.getResources().openRawResource(R.raw.cityandcode);
			if(is!=null){
				// Decoding is fixed to UTF-8 so that the province names read from the file compare
				// equal to the literals in mProvince. The only checked exception here,
				// UnsupportedEncodingException, leads to a null return.
				isr=new InputStreamReader(is,"UTF-8");
				BufferedReader br=new BufferedReader(isr);
				String temp;
				String[] temptring;
				try {
					// Every line becomes one row, even a blank one: "".split(",") yields a single
					// empty field, which matches no province and is skipped later. A line such as
					// "安徽,A,1" splits into three fields, the shape getcity reads.
					while((temp=br.readLine())!=null){
						// Plain split drops trailing empty fields, so "安徽,A," gives only two
						// fields and getcity's read of index 2 throws
						// ArrayIndexOutOfBoundsException. A line of only commas such as ",," gives
						// an empty array, so even citys[0] throws. Neither catch here handles that
						// exception, so it reaches the caller.
						temptring=temp.split(",");
						list.add(temptring);
					}
					// Both streams are closed before any row is parsed, so getcity works only on
					// the in-memory list.
					if(is!=null){
						is.close();
					}
					if(isr!=null){
						isr.close();
					}
				} catch (IOException e) {
					// On a read failure the rows gathered so far stay in list. The method closes
					// both streams and returns null instead of building a partial result, and a
					// later call appends its rows after those leftovers.
					e.printStackTrace();
					try {
						if(is!=null){
							is.close();
						}
						if(isr!=null){
							isr.close();
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					return null;
				}
				// The return value is ignored because getcity fills mViolationCitysModels in
				// place, and that field is what is returned next.
				getcity(list);
				
				// This is the only path that returns the filled list; every other path returns
				// null.
				return mViolationCitysModels;
			}
		} catch (UnsupportedEncodingException e) {
			// Reached only if the UTF-8 charset is unavailable, before any line is read.
			e.printStackTrace();
			return null;
		} 
		// Reached when openRawResource gives back null, so callers must handle null here as well
		// as on the two error paths above.
		return null;
	}
	//获取城市
	private List<ViolationCitysModel> getcity(ArrayList<String[]> list){
		//for循环， 判断是什么省份，然后把城市名， 城市编码放到相应的省份中
		for(int i = 0;i<list.size();i++){
			// Each row is tested against all 28 names in separate if blocks rather than an else-if
			// chain. Because the names in mProvince are distinct, at most one block runs per row.
			// A row whose first field matches none of them, including one with extra spaces around
			// the name, is dropped without notice.
			String[] citys = list.get(i);
			String province = citys[0];
			// For a matching row the province name is set again on every hit, with the same value
			// each time. A new city object takes column 1 as its name and column 2 as its code and
			// is appended, so cities keep their file order within each province. Columns after
			// index 2 are ignored.
			if(province.equals(mProvince[0])){
				mViolationCitysModel_anhui.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_anhui.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[1])){
				mViolationCitysModel_beijing.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_beijing.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[2])){
				mViolationCitysModel_fujian.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_fujian.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[3])){
				mViolationCitysModel_gansu.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_gansu.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[4])){
				mViolationCitysModel_guangdong.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_guangdong.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[5])){
				mViolationCitysModel_guangxi.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_guangxi.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[6])){
				mViolationCitysModel_guizhou.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_guizhou.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[7])){
				mViolationCitysModel_hebei.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_hebei.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[8])){
				mViolationCitysModel_henan.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_henan.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[9])){
				mViolationCitysModel_heilongjiang.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_heilongjiang.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[10])){
				mViolationCitysModel_hubei.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_hubei.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[11])){
				mViolationCitysModel_hunan.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_hunan.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[12])){
				mViolationCitysModel_jilin.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_jilin.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[13])){
				mViolationCitysModel_jiangsu.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_jiangsu.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[14])){
				mViolationCitysModel_jiangxi.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_jiangxi.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[15])){
				mViolationCitysModel_liaoning.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_liaoning.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[16])){
				mViolationCitysModel_neimenggu.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_neimenggu.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[17])){
				mViolationCitysModel_ningxia.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_ningxia.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[18])){
				mViolationCitysModel_shandong.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_shandong.add(mViolationSingleCityModel);
			}
			// mProvince[19] feeds the _shanxi pair, and in the next block mProvince[20] feeds the
			// _shanxi2 pair. The link between a province and its fields is set only by the index
			// used here, not by the field names.
			if(province.equals(mProvince[19])){
				mViolationCitysModel_shanxi.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_shanxi.add(mViolationSingleCityModel);
			}
			// Same steps as the blocks above; this index and the _shanxi2 fields must stay matched
			// with the add order below.
			if(province.equals(mProvince[20])){
				mViolationCitysModel_shanxi2.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_shanxi2.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[21])){
				mViolationCitysModel_shanghai.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_shanghai.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[22])){
				mViolationCitysModel_sichuan.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_sichuan.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[23])){
				mViolationCitysModel_tianjin.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_tianjin.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[24])){
				mViolationCitysModel_xinjiang.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_xinjiang.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[25])){
				mViolationCitysModel_yunnan.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_yunnan.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[26])){
				mViolationCitysModel_zhejiang.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_zhejiang.add(mViolationSingleCityModel);
			}
			if(province.equals(mProvince[27])){
				mViolationCitysModel_chongqing.setProvince(province);
				ViolationSingleCityModel mViolationSingleCityModel=new ViolationSingleCityModel();
				mViolationSingleCityModel.setCity_name(citys[1]);
				mViolationSingleCityModel.setCity_code(citys[2]);
				mViolationSingleCityModelList_chongqing.add(mViolationSingleCityModel);
			}
		}
		//把城市列表放入相应的省份
		mViolationCitysModel_anhui.setCitys(mViolationSingleCityModelList_anhui);
		// Lists are attached only after the whole scan, so every province receives its list. A
		// province that no row matched gets an empty list, and setProvince is never called on its
		// model.
		mViolationCitysModel_beijing.setCitys(mViolationSingleCityModelList_beijing);
		mViolationCitysModel_fujian.setCitys(mViolationSingleCityModelList_fujian);
		mViolationCitysModel_gansu.setCitys(mViolationSingleCityModelList_gansu);
		mViolationCitysModel_guangdong.setCitys(mViolationSingleCityModelList_guangdong);
		mViolationCitysModel_guangxi.setCitys(mViolationSingleCityModelList_guangxi);
		mViolationCitysModel_guizhou.setCitys(mViolationSingleCityModelList_guizhou);
		mViolationCitysModel_hebei.setCitys(mViolationSingleCityModelList_hebei);
		mViolationCitysModel_henan.setCitys(mViolationSingleCityModelList_henan);
		mViolationCitysModel_heilongjiang.setCitys(mViolationSingleCityModelList_heilongjiang);
		mViolationCitysModel_hubei.setCitys(mViolationSingleCityModelList_hubei);
		mViolationCitysModel_hunan.setCitys(mViolationSingleCityModelList_hunan);
		mViolationCitysModel_jilin.setCitys(mViolationSingleCityModelList_jilin);
		mViolationCitysModel_jiangsu.setCitys(mViolationSingleCityModelList_jiangsu);
		mViolationCitysModel_jiangxi.setCitys(mViolationSingleCityModelList_jiangxi);
		mViolationCitysModel_liaoning.setCitys(mViolationSingleCityModelList_liaoning);
		mViolationCitysModel_neimenggu.setCitys(mViolationSingleCityModelList_neimenggu);
		mViolationCitysModel_ningxia.setCitys(mViolationSingleCityModelList_ningxia);
		mViolationCitysModel_shandong.setCitys(mViolationSingleCityModelList_shandong);
		mViolationCitysModel_shanxi.setCitys(mViolationSingleCityModelList_shanxi);
		mViolationCitysModel_shanxi2.setCitys(mViolationSingleCityModelList_shanxi2);
		mViolationCitysModel_shanghai.setCitys(mViolationSingleCityModelList_shanghai);
		mViolationCitysModel_sichuan.setCitys(mViolationSingleCityModelList_sichuan);
		mViolationCitysModel_tianjin.setCitys(mViolationSingleCityModelList_tianjin);
		mViolationCitysModel_xinjiang.setCitys(mViolationSingleCityModelList_xinjiang);
		mViolationCitysModel_yunnan.setCitys(mViolationSingleCityModelList_yunnan);
		mViolationCitysModel_zhejiang.setCitys(mViolationSingleCityModelList_zhejiang);
		mViolationCitysModel_chongqing.setCitys(mViolationSingleCityModelList_chongqing);
		//单个省份加进所有省份的列表
		mViolationCitysModels.add(mViolationCitysModel_anhui);
		// Models are added in the same order as mProvince, so position i of the result is the
		// model for mProvince[i]. All 28 models are added whether or not any row matched, so on
		// this path the result always has exactly 28 entries.
		mViolationCitysModels.add(mViolationCitysModel_beijing);
		mViolationCitysModels.add(mViolationCitysModel_fujian);
		mViolationCitysModels.add(mViolationCitysModel_gansu);
		mViolationCitysModels.add(mViolationCitysModel_guangdong);
		mViolationCitysModels.add(mViolationCitysModel_guangxi);
		mViolationCitysModels.add(mViolationCitysModel_guizhou);
		mViolationCitysModels.add(mViolationCitysModel_hebei);
		mViolationCitysModels.add(mViolationCitysModel_henan);
		mViolationCitysModels.add(mViolationCitysModel_heilongjiang);
		mViolationCitysModels.add(mViolationCitysModel_hubei);
		mViolationCitysModels.add(mViolationCitysModel_hunan);
		mViolationCitysModels.add(mViolationCitysModel_jilin);
		mViolationCitysModels.add(mViolationCitysModel_jiangsu);
		mViolationCitysModels.add(mViolationCitysModel_jiangxi);
		mViolationCitysModels.add(mViolationCitysModel_liaoning);
		mViolationCitysModels.add(mViolationCitysModel_neimenggu);
		mViolationCitysModels.add(mViolationCitysModel_ningxia);
		mViolationCitysModels.add(mViolationCitysModel_shandong);
		mViolationCitysModels.add(mViolationCitysModel_shanxi);
		mViolationCitysModels.add(mViolationCitysModel_shanxi2);
		mViolationCitysModels.add(mViolationCitysModel_shanghai);
		mViolationCitysModels.add(mViolationCitysModel_sichuan);
		mViolationCitysModels.add(mViolationCitysModel_tianjin);
		mViolationCitysModels.add(mViolationCitysModel_xinjiang);
		mViolationCitysModels.add(mViolationCitysModel_yunnan);
		mViolationCitysModels.add(mViolationCitysModel_zhejiang);
		mViolationCitysModels.add(mViolationCitysModel_chongqing);
		// Returns the same list object that readExcelToGetCityAndCode then returns, so both refer
		// to the same 28 model objects.
		return mViolationCitysModels;
	}
}
