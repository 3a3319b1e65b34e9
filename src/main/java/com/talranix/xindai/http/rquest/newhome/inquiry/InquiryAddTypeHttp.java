/*
 * Saves a project-match request, putting many loan, property, vehicle and other criteria, plus up
 * to five photos and an optional video, into the inherited ajaxParams for the savepsm endpoint.
 * Each criterion is a plain string field filled by its setter and read only when setParams runs,
 * after the base class's own setParams. The photo and video paths come from static FileUtil state,
 * so the caller must fill FileUtil.photoaslist and FileUtil.videoPath before building the request.
 * Field values stay on the instance, so reusing one object carries earlier criteria into the next
 * request.
 */
package com.talranix.xindai.http.rquest.newhome.inquiry;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;
import com.talranix.xindai.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.http.AjaxParams;

public class InquiryAddTypeHttp extends LoadMoreControllor {
    /**0：贷款，1：理财，2；税务，3：资产管理，4：出国咨询，5：快捷注册*/
    private String productType;
    /**价格条件： 多少万，多少元*/
    private String price;
    /**期限条件： 多少年，多少月*/
    private String period;
    /**客户年龄条件：  1：30岁以内，2：30-45岁，3：46-60岁，4：60岁以上*/
    private String age;
    /**公积金条件 ：  0:没有，1：有*/
    private String gjj;
    /**保险条件 ：1:没有，2：有，3：三险，4：五险，5：完税证明*/
    private String insurance;
    /**身份条件： 0：本地有效身份证，1：本地有效身份证(一代户口满五年)，2：本地有效身份证(二代户口满五年）*/
    private String idType;
    /**房产条件：   0：无房产，1：本地已购，2：外地已购，3：外地有户口无房产*/
    private String property;
    /**车产条件*/
    private String autocar;
    /**信用条件： 1：良好，2：正常，3：无征信，4：4次以上，5：10次以上，6：黑名单，7: 断卡/逾期，8：负债超标*/
    private String credit;
    /**返款条件：  0:无，1：有*/
    private String returnType;
    /**备注：*/
    private String description;
    /**自定义逗号分割  名字；名字；名字*/
    private String tags;
    /**房产按揭（原贷款机构）*/
    private String originMortgageOrg;
    /**房产按揭（借款人/抵押人）年龄：*/
    private String mortgagorAge;
    /**房产按揭（借款人/抵押人）国籍：*/
    private String mortgagorNationality;
    /**e.房产按揭（抵押额度/季度净值）：*/
    private String maxRate;
    /**房产按揭（贷款类型）：*/
    private String loanType;
    /**房屋按揭（楼龄）：*/
    private String buildingAge;
    /**房屋按揭（地区）：*/
    private String buildingRegion;
    /**房屋按揭（房屋性质)	：*/
    private String buildingPurpose;
    /**游艇（国籍）*/
    private String nationality;
    /**车辆按揭（车龄）：*/
    private String vehicleAge;
    /**车辆按揭（地区）：*/
    private String vehicleRegion;


    /**
     * Each setter only stores its string and checks nothing against the codes listed on the
     * fields, so callers must pass values already encoded, for example "1" for a client aged under
     * 30.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGjj(String gjj) {
        this.gjj = gjj;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setAutocar(String autocar) {
        this.autocar = autocar;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setMortgagorAge(String mortgagorAge) {
        this.mortgagorAge = mortgagorAge;
    }

    public void setMortgagorNationality(String mortgagorNationality) {
        this.mortgagorNationality = mortgagorNationality;
    }

    public void setMaxRate(String maxRate) {
        this.maxRate = maxRate;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }
    public void setBuildingAge(String buildingAge) {
        this.buildingAge = buildingAge;
    }

    public void setBuildingRegion(String buildingRegion) {
        this.buildingRegion = buildingRegion;
    }

    public void setBuildingPurpose(String buildingPurpose) {
        this.buildingPurpose = buildingPurpose;
    }

    public void setOriginMortgageOrg(String originMortgageOrg) {
        this.originMortgageOrg = originMortgageOrg;
    }


    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setVehicleAge(String vehicleAge) {
        this.vehicleAge = vehicleAge;
    }

    public void setVehicleRegion(String vehicleRegion) {
        this.vehicleRegion = vehicleRegion;
    }

    public InquiryAddTypeHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    /**
     * The params argument is not used, and the path alone picks the endpoint.
     */
    @Override
    public void setDomain(AjaxParams params) {
        //存储项目匹配
        putDomain("v31/productSearchMatch/savepsm.do");
    }

    @Override
    public void setParams() {
        // Runs the base class's parameter setup first, so the criteria below are added after
        // whatever keys it puts.
        super.setParams();
        /**0：贷款，1：理财，2；税务，3：资产管理，4：出国咨询，5：快捷注册*/
        ajaxParams.put("productType", productType);
        // Every criterion is put on each call whatever productType holds, so mortgage, building,
        // vehicle and nationality keys go out even for other product types, as null for any field
        // never set.
        ajaxParams.put("price", price);
        ajaxParams.put("period", period);
        ajaxParams.put("age", age);
        ajaxParams.put("gjj", gjj);
        ajaxParams.put("insurance", insurance);
        ajaxParams.put("idType", idType);
        ajaxParams.put("property", property);
        ajaxParams.put("autocar", autocar);
        ajaxParams.put("credit", credit);
        ajaxParams.put("returnType", returnType);
        ajaxParams.put("description", description);//备注
        ajaxParams.put("tags", tags);//自定义
        ajaxParams.put("mortgagorAge", mortgagorAge);
        ajaxParams.put("mortgagorNationality", mortgagorNationality);
        ajaxParams.put("maxRate", maxRate);
        ajaxParams.put("loanType", loanType);//e.房产按揭（贷款类型）：
        ajaxParams.put("buildingAge", buildingAge);
        ajaxParams.put("buildingRegion", buildingRegion);
        ajaxParams.put("buildingPurpose", buildingPurpose);
        ajaxParams.put("originMortgageOrg", originMortgageOrg);
        ajaxParams.put("nationality", nationality);
        ajaxParams.put("vehicleAge", vehicleAge);
        ajaxParams.put("vehicleRegion", vehicleRegion);

        // Only the put calls taking a File declare FileNotFoundException; a failing one skips the
        // remaining attachments and leaves the criteria already put in place.
        try {
            // A null or empty list sends the criteria only; six or more paths match none of the
            // size branches, so no picture is attached.
            if (FileUtil.photoaslist != null && !FileUtil.photoaslist.isEmpty()) {
                // A video can go with exactly one photo: one path and a videoPath naming a file
                // give circlePicture1, contentType "2" and videoAddress1.
                if (FileUtil.photoaslist.size() == 1) {
                    //只有一张图片时，可附带视频
                    ajaxParams.put("circlePicture1", new File(FileUtil.photoaslist.get(0)));

                    // An empty videoPath means no video is sent, and with two or more photos
                    // videoPath is not read at all.
                    if (!FileUtil.videoPath.equals("")) {
                        ajaxParams.put("contentType", "2");
                        ajaxParams.put("videoAddress1", new File(FileUtil.videoPath));
                    }

                } else if (FileUtil.photoaslist.size() == 2) {
                    // From two photos up, path i is sent as circlePicture(i+1), so two paths give
                    // circlePicture1 and circlePicture2.
                    ajaxParams.put("circlePicture1", new File(FileUtil.photoaslist.get(0)));
                    ajaxParams.put("circlePicture2", new File(FileUtil.photoaslist.get(1)));
                } else if (FileUtil.photoaslist.size() == 3) {
                    ajaxParams.put("circlePicture1", new File(FileUtil.photoaslist.get(0)));
                    ajaxParams.put("circlePicture2", new File(FileUtil.photoaslist.get(1)));
                    ajaxParams.put("circlePicture3", new File(FileUtil.photoaslist.get(2)));
                } else if (FileUtil.photoaslist.size() == 4) {
                    ajaxParams.put("circlePicture1", new File(FileUtil.photoaslist.get(0)));
                    ajaxParams.put("circlePicture2", new File(FileUtil.photoaslist.get(1)));
                    ajaxParams.put("circlePicture3", new File(FileUtil.photoaslist.get(2)));
                    ajaxParams.put("circlePicture4", new File(FileUtil.photoaslist.get(3)));
                } else if (FileUtil.photoaslist.size() == 5) {
                    // Five is the largest count handled, giving circlePicture1 to circlePicture5.
                    ajaxParams.put("circlePicture1", new File(FileUtil.photoaslist.get(0)));
                    ajaxParams.put("circlePicture2", new File(FileUtil.photoaslist.get(1)));
                    ajaxParams.put("circlePicture3", new File(FileUtil.photoaslist.get(2)));
                    ajaxParams.put("circlePicture4", new File(FileUtil.photoaslist.get(3)));
                    ajaxParams.put("circlePicture5", new File(FileUtil.photoaslist.get(4)));
                }
            }
        } catch (FileNotFoundException e) {
            // The failure is only printed, and setParams still returns normally with whatever was
            // put before the failing file.
            e.printStackTrace();
        }
    }

}
