/*
 * Models a nested result under returnData: an inner class named Object groups a list of
 * ChankanrenList entries, one ProductObject and one assistObject. ProductObject holds many product
 * attributes, mostly as Strings, with boxed Integer and Double for the numeric ones. Many of its
 * coded fields have Desc-suffixed companions. assistObject carries only imgDomain, and each
 * ChankanrenList entry carries a status, contact details, feedback text and an imgSrc. All nested
 * classes are non-static inner classes, so each instance is bound to its enclosing instance, and
 * every method only reads or stores one field.
 */
package com.talranix.xindai.bean.newhome;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public class InquiryBean extends BaseBean{
    /**
     * Typed as the inner InquiryBean.Object, not java.lang.Object, because the nested declaration
     * shadows that name inside this class body. It stays null until setReturnData is called.
     */
    private Object returnData;

    /**
     * Returns the stored instance itself, so changes made through it alter this bean.
     */
    public Object getReturnData() {
        return returnData;
    }

    public void setReturnData(Object returnData) {
        this.returnData = returnData;
    }

  /**
   * Shadows java.lang.Object inside InquiryBean, so code here that means the root type must write
   * java.lang.Object in full. Being an inner class, it is created with bean.new Object() for some
   * InquiryBean bean.
   */
  public class Object{
      /**
       * May be null or empty, so callers looping over it should check both before use.
       */
      private List<ChankanrenList> orgList;
      /**
       * The field name is capitalised, so the setter assigns it without this: the parameter
       * productSearchMatch differs in case and does not shadow it.
       */
      private ProductObject ProductSearchMatch;
      /**
       * Holds a single value, unlike orgList, and its type is the inner assistObject below.
       */
      private assistObject assist;

      public List<ChankanrenList> getOrgList() {
          return orgList;
      }

      /**
       * Stores the given list reference without copying, so later changes to that list are seen
       * here.
       */
      public void setOrgList(List<ChankanrenList> orgList) {
          this.orgList = orgList;
      }

      public assistObject getAssist() {
          return assist;
      }

      public void setAssist(assistObject assist) {
          this.assist = assist;
      }

      public ProductObject getProductSearchMatch() {
          return ProductSearchMatch;
      }

      public void setProductSearchMatch(ProductObject productSearchMatch) {
          ProductSearchMatch = productSearchMatch;
      }



      /**
       * Inner class of Object, so building one from scratch takes two steps: first
       * InquiryBean.Object o = bean.new Object(), then o.new ProductObject(), before calling
       * o.setProductSearchMatch.
       */
      public class ProductObject{
          /**
           * id, price, age and createTime are Strings even where their names suggest numbers, so
           * arithmetic needs parsing first. For example, Double.parseDouble on a price of "1500"
           * gives 1500.0, and a non-numeric price throws NumberFormatException.
           */
          private String id;
          private String advisorId;
          private String title;
          private String description;
          private String price;
          private String createTime;
          /**
           * returnType, idType, gjj, credit, insurance, period, loanType and property are each
           * paired by name with a Desc field further down. Each pair is stored independently, and
           * nothing here keeps the two in step.
           */
          private String returnType;
          private String idType;
          private String age;
          private String gjj;
          private String credit;
          private String insurance;
          private String period;
          private String loanType;
          /**
           * originMortgageOrg, autocar and tags have no Desc companion.
           */
          private String originMortgageOrg;
          private String autocar;
          private String tags;
          private String property;
          /**
           * matchStatus, buildingAge, mortgagorAge, vehicleAge and productType are boxed Integers,
           * so they can be null. Unboxing into an int, as in int a = getBuildingAge(), throws
           * NullPointerException when the value is unset.
           */
          private Integer matchStatus;
          private Integer buildingAge;
          /**
           * buildingRegion, buildingPurpose, vehicleRegion and mortgagorNationality each have a
           * Desc-suffixed partner as well.
           */
          private String buildingRegion;
          private String buildingPurpose;
          private Integer mortgagorAge;
          private String mortgagorNationality;
          /**
           * This is a boxed Double, so maxRate may be null and must be checked before any
           * comparison or arithmetic.
           */
          private Double maxRate;
          /**
           * A single String rather than a list, so any multiple-value format inside it is left to
           * whoever reads it.
           */
          private String attachment;
          private Integer vehicleAge;
          private String vehicleRegion;
          /**
           * productType is one of the boxed Integers above, and nothing in this class maps its
           * values to meanings.
           */
          private Integer productType;
          /**
           * The Desc-suffixed Strings start here. Each mirrors one coded field above, except
           * nationalityDesc, which has no field named nationality in this class.
           */
          private  String gjjDesc;
          private String idTypeDesc;
          private String periodDesc;
          private String returnTypeDesc;
          private String insuranceDesc;
          private String loanTypeDesc;
          private String propertyDesc;
          private String creditDesc;
          private String buildingPurposeDesc;
          private String buildingRegionDesc;
          private String vehicleRegionDesc;
          private String mortgagorNationalityDesc;
          /**
           * Separate from mortgagorNationalityDesc; the two are set and read independently.
           */
          private String nationalityDesc;

          public String getNationalityDesc() {
              return nationalityDesc;
          }

          public void setNationalityDesc(String nationalityDesc) {
              this.nationalityDesc = nationalityDesc;
          }

          public String getAttachment() {
              return attachment;
          }

          public void setAttachment(String attachment) {
              this.attachment = attachment;
          }

          public String getVehicleRegionDesc() {
              return vehicleRegionDesc;
          }

          public void setVehicleRegionDesc(String vehicleRegionDesc) {
              this.vehicleRegionDesc = vehicleRegionDesc;
          }

          public String getBuildingPurposeDesc() {
              return buildingPurposeDesc;
          }

          public void setBuildingPurposeDesc(String buildingPurposeDesc) {
              this.buildingPurposeDesc = buildingPurposeDesc;
          }

          public String getPropertyDesc() {
              return propertyDesc;
          }

          public void setPropertyDesc(String propertyDesc) {
              this.propertyDesc = propertyDesc;
          }

          public String getBuildingRegionDesc() {
              return buildingRegionDesc;
          }

          public void setBuildingRegionDesc(String buildingRegionDesc) {
              this.buildingRegionDesc = buildingRegionDesc;
          }

          public String getCreditDesc() {
              return creditDesc;
          }

          public void setCreditDesc(String creditDesc) {
              this.creditDesc = creditDesc;
          }

          public String getIdTypeDesc() {
              return idTypeDesc;
          }

          public void setIdTypeDesc(String idTypeDesc) {
              this.idTypeDesc = idTypeDesc;
          }

          public String getMortgagorNationalityDesc() {
              return mortgagorNationalityDesc;
          }

          public void setMortgagorNationalityDesc(String mortgagorNationalityDesc) {
              this.mortgagorNationalityDesc = mortgagorNationalityDesc;
          }

          public String getLoanTypeDesc() {
              return loanTypeDesc;
          }

          public void setLoanTypeDesc(String loanTypeDesc) {
              this.loanTypeDesc = loanTypeDesc;
          }

          public Integer getVehicleAge() {
              return vehicleAge;
          }

          public void setVehicleAge(Integer vehicleAge) {
              this.vehicleAge = vehicleAge;
          }

          public String getVehicleRegion() {
              return vehicleRegion;
          }

          public void setVehicleRegion(String vehicleRegion) {
              this.vehicleRegion = vehicleRegion;
          }

          public String getBuildingPurpose() {
              return buildingPurpose;
          }

          public void setBuildingPurpose(String buildingPurpose) {
              this.buildingPurpose = buildingPurpose;
          }

          public String getBuildingRegion() {
              return buildingRegion;
          }

          public void setBuildingRegion(String buildingRegion) {
              this.buildingRegion = buildingRegion;
          }

          public Integer getBuildingAge() {
              return buildingAge;
          }

          public void setBuildingAge(Integer buildingAge) {
              this.buildingAge = buildingAge;
          }

          public Integer getProductType() {
              return productType;
          }

          public void setProductType(Integer productType) {
              this.productType = productType;
          }

          public String getMortgagorNationality() {
              return mortgagorNationality;
          }

          public void setMortgagorNationality(String mortgagorNationality) {
              this.mortgagorNationality = mortgagorNationality;
          }

          public Integer getMortgagorAge() {
              return mortgagorAge;
          }

          public void setMortgagorAge(Integer mortgagorAge) {
              this.mortgagorAge = mortgagorAge;
          }

          public Double getMaxRate() {
              return maxRate;
          }

          public void setMaxRate(Double maxRate) {
              this.maxRate = maxRate;
          }

          public String getLoanType() {
              return loanType;
          }

          public void setLoanType(String loanType) {
              this.loanType = loanType;
          }

          public String getOriginMortgageOrg() {
              return originMortgageOrg;
          }

          public void setOriginMortgageOrg(String originMortgageOrg) {
              this.originMortgageOrg = originMortgageOrg;
          }

          public String getPeriodDesc() {
              return periodDesc;
          }

          public void setPeriodDesc(String periodDesc) {
              this.periodDesc = periodDesc;
          }

          public String getGjjDesc() {
              return gjjDesc;
          }

          public void setGjjDesc(String gjjDesc) {
              this.gjjDesc = gjjDesc;
          }

          public String getReturnTypeDesc() {
              return returnTypeDesc;
          }

          public void setReturnTypeDesc(String returnTypeDesc) {
              this.returnTypeDesc = returnTypeDesc;
          }

          public String getInsuranceDesc() {
              return insuranceDesc;
          }

          public void setInsuranceDesc(String insuranceDesc) {
              this.insuranceDesc = insuranceDesc;
          }

          public String getDescription() {
              return description;
          }

          public void setDescription(String description) {
              this.description = description;
          }

          public String getTags() {
              return tags;
          }

          public void setTags(String tags) {
              this.tags = tags;
          }

          public Integer getMatchStatus() {
              return matchStatus;
          }

          public void setMatchStatus(Integer matchStatus) {
              this.matchStatus = matchStatus;
          }

          public String getProperty() {
              return property;
          }

          public void setProperty(String property) {
              this.property = property;
          }

          public String getCredit() {
              return credit;
          }

          public void setCredit(String credit) {
              this.credit = credit;
          }

          public String getAutocar() {
              return autocar;
          }

          public void setAutocar(String autocar) {
              this.autocar = autocar;
          }

          public String getInsurance() {
              return insurance;
          }

          public void setInsurance(String insurance) {
              this.insurance = insurance;
          }

          public String getPeriod() {
              return period;
          }

          public void setPeriod(String period) {
              this.period = period;
          }

          public String getAdvisorId() {
              return advisorId;
          }

          public void setAdvisorId(String advisorId) {
              this.advisorId = advisorId;
          }

          public String getIdType() {
              return idType;
          }

          public void setIdType(String idType) {
              this.idType = idType;
          }

          public String getCreateTime() {
              return createTime;
          }

          public void setCreateTime(String createTime) {
              this.createTime = createTime;
          }

          public String getGjj() {
              return gjj;
          }

          public void setGjj(String gjj) {
              this.gjj = gjj;
          }

          public String getPrice() {
              return price;
          }

          public void setPrice(String price) {
              this.price = price;
          }

          public String getId() {
              return id;
          }

          public void setId(String id) {
              this.id = id;
          }

          public String getTitle() {
              return title;
          }

          public void setTitle(String title) {
              this.title = title;
          }

          public String getAge() {
              return age;
          }

          public void setAge(String age) {
              this.age = age;
          }

          public String getReturnType() {
              return returnType;
          }

          public void setReturnType(String returnType) {
              this.returnType = returnType;
          }




      }


      /**
       * An inner class with a lowercase name. Like ProductObject, it needs an enclosing Object
       * instance, for example o.new assistObject().
       */
      public class assistObject{
        /**
         * Holds imgDomain as one String, and nothing in this class joins it with the imgSrc
         * strings of ChankanrenList.
         */
        private String imgDomain;

          public String getImgDomain() {
              return imgDomain;
          }

          public void setImgDomain(String imgDomain) {
              this.imgDomain = imgDomain;
          }
      }


      /**
       * Element type of orgList. Each entry is created with o.new ChankanrenList() and added to
       * the list passed to setOrgList.
       */
      public class ChankanrenList{
          /**
           * A boxed Integer status can be null, so compare with equals or check for null rather
           * than unboxing. For example, Integer.valueOf(1).equals(getStatus()) is false for a null
           * status instead of throwing.
           */
          private Integer  status;
          /**
           * Shares the field name id with ProductObject, but the two classes are linked only
           * through the enclosing Object.
           */
          private String  id;
          private String  contactName;
          private String  contactPhone;
          private String  shortName;
          /**
           * feedbackContent and imgSrc are plain Strings with no Desc partners, unlike the coded
           * fields in ProductObject.
           */
          private String  feedbackContent;
          private String  imgSrc;

          public Integer getStatus() {
              return status;
          }

          public void setStatus(Integer status) {
              this.status = status;
          }

          public String getFeedbackContent() {
              return feedbackContent;
          }

          public void setFeedbackContent(String feedbackContent) {
              this.feedbackContent = feedbackContent;
          }

          public String getId() {
              return id;
          }

          public void setId(String id) {
              this.id = id;
          }

          public String getContactName() {
              return contactName;
          }

          public void setContactName(String contactName) {
              this.contactName = contactName;
          }

          public String getContactPhone() {
              return contactPhone;
          }

          public void setContactPhone(String contactPhone) {
              this.contactPhone = contactPhone;
          }

          public String getShortName() {
              return shortName;
          }

          public void setShortName(String shortName) {
              this.shortName = shortName;
          }

          public String getImgSrc() {
              return imgSrc;
          }

          public void setImgSrc(String imgSrc) {
              this.imgSrc = imgSrc;
          }
      }
  }





}
