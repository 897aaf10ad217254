/*
 * Mutable model for an individual business application, mostly String fields with plain getters
 * and setters and no validation. It inherits serialization and a public shallow clone from Apply.
 * RegisterPerson_07 reads practitioner and fund to fill its form and writes them back in onNext.
 * The three int fields start at 0 and can never be null, so an unset value cannot be told apart
 * from an explicit zero.
 */
package com.ibm.tz.module;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 个体工商申请
 */
public class PersonApply extends Apply{
private String indName;//个体工商户名称
private String standbyName1; //备选名称1
private String standbyName2; //备选名称2
private String standbyName3; //备选名称3
private String operatorName;//经营者姓名
private String operatorIdentity;//经营者身份证号
private String operatorAddress;//经营者住所
private String operatorPostcode;//邮编
private String operatorMobile;//经营者手机
private String operatorMail;//经营者邮箱
private String operatorPolitical; //政治面貌
private String operatorNation;//经营者国籍
private String operatorCulture;//经营者文化
private String operatorJob;//经营者职务
private String operatorPicUrl;//经营者照片
private String operatorIdentityFrontUrl;//经营者身份证正面照片
private String operatorIdentityReverseUrl;//经营者身份证背面照片
private String operateJoinUserInfo; //参与经营者信息
private String operateScope; //经营范围
/**
 * Kept as the text the user typed, with no parsing; RegisterPerson_07 puts it back into its
 * EditText unchanged.
 */
private String fund; //注册资金（元）
private String operateAddress; //经营场所
/**
 * Shares its name with a field in PersonApplyDetails, but no code here links the two.
 */
private String houseProprietaryUrl;
private String createUserId; //创建人ID
/**
 * Primitive, so it reads 0 until set.
 */
private int operatorSex;//经营者性别
/**
 * Also primitive and 0 until set.
 */
private int constitute;//组成形式
/**
 * RegisterPerson_07 stores MathUtils.parseInt of its text here and shows the value with +"", so a
 * fresh application displays "0".
 */
private int practitioner;//从业人数
private String id;
private String status;//状态
private String advice;//可申请地区意见
private String result;//登记结果

    public String getIndName() {
        return indName;
    }

    public void setIndName(String indName) {
        this.indName = indName;
    }

    public String getStandbyName1() {
        return standbyName1;
    }

    public void setStandbyName1(String standbyName1) {
        this.standbyName1 = standbyName1;
    }

    public String getStandbyName2() {
        return standbyName2;
    }

    public void setStandbyName2(String standbyName2) {
        this.standbyName2 = standbyName2;
    }

    public String getStandbyName3() {
        return standbyName3;
    }

    public void setStandbyName3(String standbyName3) {
        this.standbyName3 = standbyName3;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorIdentity() {
        return operatorIdentity;
    }

    public void setOperatorIdentity(String operatorIdentity) {
        this.operatorIdentity = operatorIdentity;
    }

    public String getOperatorAddress() {
        return operatorAddress;
    }

    public void setOperatorAddress(String operatorAddress) {
        this.operatorAddress = operatorAddress;
    }

    public String getOperatorPostcode() {
        return operatorPostcode;
    }

    public void setOperatorPostcode(String operatorPostcode) {
        this.operatorPostcode = operatorPostcode;
    }

    public String getOperatorMobile() {
        return operatorMobile;
    }

    public void setOperatorMobile(String operatorMobile) {
        this.operatorMobile = operatorMobile;
    }

    public String getOperatorMail() {
        return operatorMail;
    }

    public void setOperatorMail(String operatorMail) {
        this.operatorMail = operatorMail;
    }

    public String getOperatorPolitical() {
        return operatorPolitical;
    }

    public void setOperatorPolitical(String operatorPolitical) {
        this.operatorPolitical = operatorPolitical;
    }

    public String getOperatorNation() {
        return operatorNation;
    }

    public void setOperatorNation(String operatorNation) {
        this.operatorNation = operatorNation;
    }

    public String getOperatorCulture() {
        return operatorCulture;
    }

    public void setOperatorCulture(String operatorCulture) {
        this.operatorCulture = operatorCulture;
    }

    public String getOperatorJob() {
        return operatorJob;
    }

    public void setOperatorJob(String operatorJob) {
        this.operatorJob = operatorJob;
    }

    public String getOperatorPicUrl() {
        return operatorPicUrl;
    }

    public void setOperatorPicUrl(String operatorPicUrl) {
        this.operatorPicUrl = operatorPicUrl;
    }

    public String getOperatorIdentityFrontUrl() {
        return operatorIdentityFrontUrl;
    }

    public void setOperatorIdentityFrontUrl(String operatorIdentityFrontUrl) {
        this.operatorIdentityFrontUrl = operatorIdentityFrontUrl;
    }

    public String getOperatorIdentityReverseUrl() {
        return operatorIdentityReverseUrl;
    }

    public void setOperatorIdentityReverseUrl(String operatorIdentityReverseUrl) {
        this.operatorIdentityReverseUrl = operatorIdentityReverseUrl;
    }

    public String getOperateJoinUserInfo() {
        return operateJoinUserInfo;
    }

    public void setOperateJoinUserInfo(String operateJoinUserInfo) {
        this.operateJoinUserInfo = operateJoinUserInfo;
    }
    public List<FamilyMember> toOperateJoinUserInfoList(){
        List<FamilyMember> familyMembers= new ArrayList<FamilyMember>();
        if (operateJoinUserInfo != null && operateJoinUserInfo.length() > 0) {
            familyMembers.addAll(JSON.parseArray(operateJoinUserInfo, FamilyMember.class));
        }
        return familyMembers;
    }
    public void inOperateJoinUserInfoList(List<FamilyMember> operateJoinUserInfo){
        this.operateJoinUserInfo = JSON.toJSONString(operateJoinUserInfo);
    }
    public String getOperateScope() {
        return operateScope;
    }

    public void setOperateScope(String operateScope) {
        this.operateScope = operateScope;
    }

    public String getFund() {
        return fund;
    }

    /**
     * Accepts null or any text, with no format check.
     */
    public void setFund(String fund) {
        this.fund = fund;
    }

    public String getOperateAddress() {
        return operateAddress;
    }

    public void setOperateAddress(String operateAddress) {
        this.operateAddress = operateAddress;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Returns 0 when the sex was never set.
     */
    public int getOperatorSex() {
        return operatorSex;
    }

    public void setOperatorSex(int operatorSex) {
        this.operatorSex = operatorSex;
    }

    public int getConstitute() {
        return constitute;
    }

    public void setConstitute(int constitute) {
        this.constitute = constitute;
    }

    /**
     * Returns 0 for an application whose count was never set.
     */
    public int getPractitioner() {
        return practitioner;
    }

    /**
     * Stores the value unchanged, zero and negatives included.
     */
    public void setPractitioner(int practitioner) {
        this.practitioner = practitioner;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
