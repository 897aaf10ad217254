/*
 * Person attached to an application, carrying contact data, identity-document image URLs,
 * investment details and a role bitmask. Roles are bit flags 1 through 128 in TYPE_STRINGS order;
 * the static block builds TYPE_MAP from that order. The two static helpers turn a mask into
 * concatenated role names and turn names back into a mask. Identity is the random uuid set at
 * construction, which equals and hashCode use alone.
 */
package com.ibm.tz.module;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("serial")
public class Member implements Serializable,Cloneable {
    /**
     * typeValue is the role's single bit, and rmValue is 0xFF with that bit cleared, e.g. gudong 1
     * gives 0x00fe, so ANDing a mask with it removes the role within the low eight bits.
     */
    public static enum UserType{
        gudong(1,"股东",0x00fe),
        dongshi(2,"董事",0x00fd),
        jianshi(4,"监事",0x00fb),
        jingli(8,"经理",0x00f7),
        farendaibiao(16,"法人代表",0x00ef),
        cfo(32,"财务负责人",0x00df),
        lianluoyuan(64,"联络员",0x00bf),
        jingbanren(128,"经办人",0x007f);
        
        private int typeValue;
        private String typeName;
        private int rmValue;
        
        private UserType(int typeValue,String typeName,int rmValue){
            this.typeValue = typeValue;
            this.typeName = typeName;
            this.rmValue = rmValue;
        }
        
        public int typeValue(){
            return this.typeValue;
        }
        public String typeName(){
            return this.typeName;
        }
        
        public int rmValue(){
            return this.rmValue;
        }
        
        @Override
        public String toString() {
            return this.typeName+"==>"+this.typeValue;
        }
    }
    
    /**
     * Order must match the enum's bit order, because the static block gives 1 to the first name, 2
     * to the second, and so on.
     */
    public static final String[] TYPE_STRINGS = new String[]{
        "股东","董事","监事","经理","法人代表","财务负责人","联络员","经办人"
    };
    // bit flag (1, 2, 4, ...) -> role name
    public static Map<Integer,String> TYPE_MAP = new HashMap<Integer,String>();
    
    static{
        // Shifting left on each pass gives 1, 2, 4 … 128 across the eight names.
        int typeValue = 1;
        for(String typeName:TYPE_STRINGS){
            TYPE_MAP.put(typeValue, typeName);
            typeValue = typeValue<<1;
        }
    }
    
    /**
     * -1 marks no role, but all of its bits are set, so passing it to getUserPositionByType yields
     * every role name.
     */
    private int userType = -1;//用户角色
    private String identityFrontUrl;//身份证正面图片
    private String identityReverseUrl;//身份证背面图片   
    private String mail;//邮件
    private String mobile;//手机  
    private String tel;//座机
    private String picUrl;//证件照
    private String userName;//姓名    
    private String identity;//身份证号码
    

    private String amount;//认缴出资额 
    private String investmentForms;//出资方式  
    private String share;//股份比例
    private String timeFund;//首次实缴时间
    
   //该对象的唯一id，使用该id进行对象数组的删除和增加等修改
    private String uuid = UUID.randomUUID().toString();
    
    public int getUserType() {
        return userType;
    }

    
    public void setUserType(int userType) {
        this.userType = userType;
        // Logs the mask in hex and its decoded role names on every call.
        Log.e("JJArea", "userType----------"+Integer.toHexString(userType));
        Log.e("JJArea", "userPosition----------"+Member.getUserPositionByType(userType));
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

	public String getIdentityFrontUrl() {
		return identityFrontUrl;
	}


	public void setIdentityFrontUrl(String identityFrontUrl) {
		this.identityFrontUrl = identityFrontUrl;
	}


	public String getIdentityReverseUrl() {
		return identityReverseUrl;
	}


	public void setIdentityReverseUrl(String identityReverseUrl) {
		this.identityReverseUrl = identityReverseUrl;
	}


	public String getIdentity() {
		return identity;
	}


	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}


	public String getMobile() {
		return mobile;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	public String getTel() {
		return tel;
	}


	public void setTel(String tel) {
		this.tel = tel;
	}


	public String getInvestmentForms() {
		return investmentForms;
	}


	public void setInvestmentForms(String investmentForms) {
		this.investmentForms = investmentForms;
	}


	public String getAmount() {
		return amount;
	}


	public void setAmount(String amount) {
		this.amount = amount;
	}


	public String getShare() {
		return share;
	}


	public void setShare(String share) {
		this.share = share;
	}
	


	public String getTimeFund() {
		return timeFund;
	}


	public void setTimeFund(String timeFund) {
		this.timeFund = timeFund;
	}


	public String getMail() {
		return mail;
	}


	public void setMail(String mail) {
		this.mail = mail;
	}


	/**
	 * Returns the uuid, the only value equals and hashCode compare.
	 */
	public String id() {
		return uuid;
	}


	@Override
	public Object clone() throws CloneNotSupportedException {	
		return super.clone();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash depends only on uuid: 31 plus the uuid's hash, or 31 when uuid is null.
		result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		Member other = (Member) obj;
		if (uuid == null) {
			if (other.uuid != null)
				return false;
		} else if (!uuid.equals(other.uuid))
			return false;
		return true;
	}
	
	
	/**
	 * Tests bits 1 to 128 in order and appends each set role's name with no separator, e.g. 5
	 * (1|4) gives "股东监事". Bits above 128 are ignored, and 0 gives an empty string.
	 */
	public static String getUserPositionByType(int type){
	    StringBuffer stringBuffer = new StringBuffer();
	    int typeValue = 1;
	    for(String typeValueString:Member.TYPE_STRINGS){
	        int resultValue = typeValue & type;
	        if(resultValue!=0 && Member.TYPE_MAP.containsKey(resultValue)){
	            stringBuffer.append(Member.TYPE_MAP.get(resultValue));
	        }
	        typeValue = typeValue<<1;
	    }
        return stringBuffer.toString();
	}
	
	/**
	 * Null, empty or unknown names are skipped. The first match replaces -1 and later matches are
	 * ORed in, e.g. ("股东", "经理") gives 1, then 1|8 = 9. Returns -1 when nothing matches, and a
	 * repeated name sets the same bit only once.
	 */
	public static int getUserTypeByName(String... userPositions){
	    int userType = -1;   
	    if(userPositions==null || userPositions.length==0){
	        return -1;
	    }    
	    
	    for(String userPosition:userPositions){
	        if(userPosition==null || userPosition.length()==0 || !Member.TYPE_MAP.containsValue(userPosition)){
	            continue;
	        }
	        for(Map.Entry<Integer,String> tempEntry:Member.TYPE_MAP.entrySet()){
	            if(userPosition.equals(tempEntry.getValue())){
	                if(userType<0){
	                    userType = tempEntry.getKey();
	                }else{
	                    userType = userType|tempEntry.getKey();
	                }
	            }
	        }
	    }
	    
        return userType;
    }
}
