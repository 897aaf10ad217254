/*
 * Mutable company-application model made of plain fields with getters and setters and no logic. It
 * inherits serialization from Apply and overrides clone only to keep it public. The copy is
 * shallow, so the member list object is shared between original and clone. Only entForm and
 * licenseNumber start with non-default values.
 */
package com.ibm.tz.module;

import java.util.List;

public class CompanyApply extends Apply {
private String entName;//公司名称
private String entAddress;//公司住所
private String entPostcode;//公司邮编
private String entTelphone;//公司电话
private String entMail;//公司邮箱
private String operateAddress;//经营场所
private String operateScope;//经营范围
private String houseProprietaryUrl;
/**
 * Primitive, so an unset place type reads as 0 rather than null.
 */
private int operatePlaceType;//经营场所类型
private String createUserId;//创建人ID
private String id;
private String relatedId;//关联主营人ID
private String status;//状态
private String advice;//可申请地区意见
private String result;//登记结果
/**
 * Preset so a new application already carries a company form; setEntForm replaces it with any
 * value, null included.
 */
private String entForm = "有限公司";//公司形式
    
	private String regMoney;//注册资金
	
	/**
	 * Reads 0 when never set.
	 */
	private int plantingDuration;//经营期限（年）
	
	/**
	 * Starts at 1, so a fresh application asks for one licence copy unless changed.
	 */
	private int licenseNumber = 1;//申领执照副本数
    
    /**
     * Holds the list reference given to setMember as is, so a caller that later edits that list
     * also changes this application; null until set.
     */
    private List<Member> member;
    
    public String getEntName() {
    	return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getEntAddress() {
		return entAddress;
		
	}
	public void setEntAddress(String entAddress) {
		this.entAddress = entAddress;
	}
	public String getOperateAddress() {
    	return operateAddress;
		
	}
	public void setOperateAddress(String operateAddress) {
		this.operateAddress = operateAddress;
	}
	public String getOperateScope() {
		return operateScope;
	}
	public void setOperateScope(String operateScope) {
		this.operateScope = operateScope;
	}
	public int getOperatePlaceType() {
		return operatePlaceType;
	}
	public void setOperatePlaceType(int operatePlaceType) {
		this.operatePlaceType = operatePlaceType;
	}
	public String getCreateUserId() {
		return createUserId;
	}
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}
	public int getPlantingDuration() {
		return plantingDuration;
	}
	public void setPlantingDuration(int plantingDuration) {
		this.plantingDuration = plantingDuration;
	}
	public int getLicenseNumber() {
		return licenseNumber;
	}
	public void setLicenseNumber(int licenseNumber) {
		this.licenseNumber = licenseNumber;
	}
	public List<Member> getMember() {
		return member;
	}
	public void setMember(List<Member> member) {
		this.member = member;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRelatedId() {
		return relatedId;
	}
	public void setRelatedId(String relatedId) {
		this.relatedId = relatedId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAdvice() {
		return advice;
	}
	public void setAdvice(String advice) {
		this.advice = advice;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getHouseProprietaryUrl() {
		return houseProprietaryUrl;
	}
	public void setHouseProprietaryUrl(String houseProprietaryUrl) {
		this.houseProprietaryUrl = houseProprietaryUrl;
	}
	
	public String getEntTelphone() {
	return entTelphone;
}
	public void setEntTelphone(String entTelphone) {
		this.entTelphone = entTelphone;
	}
	public String getEntPostcode() {
		return entPostcode;
	}
	public void setEntPostcode(String entPostcode) {
		this.entPostcode = entPostcode;
	}
	public String getRegMoney() {
		return regMoney;
	}
	public void setRegMoney(String regMoney) {
		this.regMoney = regMoney;
	}
	public String getEntForm() {
		return entForm;
	}
	public void setEntForm(String entForm) {
		this.entForm = entForm;
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public String getEntMail() {
		return entMail;
	}
	public void setEntMail(String entMail) {
		this.entMail = entMail;
	}
	
}
