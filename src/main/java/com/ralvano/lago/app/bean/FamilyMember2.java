/*
 * Holds one family member as read from a member-list reply: ids, name, number, relationship code,
 * picture address and four Integer flags. The constructor sets the String fields to "" so the
 * getters return "" rather than null until a setter runs, while the Integer flags start null. Each
 * setter stores the value as given, so passing null replaces the "" default with null.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

public final class FamilyMember2 extends BaseBean {

    private String partyId;
    private String name;
    private String familyMemTempId;
    private String familyId;
    /**
     * isCreator, isAdmin, status and isHosting stay null unless set; FamilyMemberResult sets them
     * only when the reply carries the key, so null there means the key was absent.
     */
    private Integer isCreator;
    private String lagoNo;
    private String relationshipCode;
    private Integer isAdmin;
    private Integer status;
    private Integer isHosting;
    private String creatorPartyId;
    private String facePictureUrl;

    private String remark = "";

    /**
     * Empty strings here mean a member built without parsing has no null String fields.
     */
    public FamilyMember2() {
        this.partyId = "";
        this.name = "";
        this.familyMemTempId = "";
        this.familyId = "";
        this.remark = "";
        this.relationshipCode = "";
        this.creatorPartyId = "";
        this.lagoNo = "";
        this.facePictureUrl = "";
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyMemTempId(String familyMemTempId) {
        this.familyMemTempId = familyMemTempId;
    }

    public void setIsHosting(Integer isHosting) {
        this.isHosting = isHosting;
    }

    public Integer getIsHosting() {
        return isHosting;
    }

    public void setRelationshipCode(String relationshipCode) {
        this.relationshipCode = relationshipCode;
    }

    public void setCreatorPartyId(String creatorPartyId) {
        this.creatorPartyId = creatorPartyId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setIsCreator(Integer isCreator) {
        this.isCreator = isCreator;
    }

    public void setIsAdmin(Integer isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFacePictureUrl(String facePictureUrl) {
        this.facePictureUrl = facePictureUrl;
    }

    public void setLagoNo(String lagoNo) {
        this.lagoNo = lagoNo;
    }

    public String getLagoNo() {
        return lagoNo;
    }

    public String getName() {
        return name;
    }

    public String getFacePictureUrl() {
        return facePictureUrl;
    }

}
