/*
 * Maps the institutions matched to an inquiry. returnData.data is a list of entries, each with
 * reply fields plus a selection flag the screen sets. As in the other beans here, the nested class
 * named Object shadows java.lang.Object inside this file.
 */
package com.talranix.xindai.bean.newhome;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

/**
 * v31/productSearchMatch/match.do: the institutions matching an inquiry; select is kept by the screen.
 */
public class InquiryMatchBean extends BaseBean {
    private Object returnData;

    public Object getReturnData() {
        return returnData;
    }

    public static class Object {
        private List<MatchList> data;

        public List<MatchList> getData() {
            return data;
        }

        public static class MatchList {
            private String id;
            private String imgSrc;
            private String shortName;
            /**
             * Loan amount, count and date fields stay strings as sent, so arithmetic on them needs
             * parsing first.
             */
            private String loanAmountTotal;
            private String loanCounts;
            private String loanDate;
            /**
             * The only numeric field from the reply. A missing key leaves it 0.0, so a rate of 0.0
             * cannot be told apart from an absent one.
             */
            private double lowerRate;
            private String psmCounts;
            private String stat_days;
            /**
             * Starts false and is the only field with a setter, so it is the one a screen changes
             * after parsing. A new parse builds new objects, so earlier selections are not carried
             * over.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public String getImgSrc() {
                return imgSrc;
            }

            public String getShortName() {
                return shortName;
            }

            public String getLoanAmountTotal() {
                return loanAmountTotal;
            }

            public String getLoanCounts() {
                return loanCounts;
            }

            public String getLoanDate() {
                return loanDate;
            }

            public double getLowerRate() {
                return lowerRate;
            }

            public String getPsmCounts() {
                return psmCounts;
            }

            public String getStat_days() {
                return stat_days;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
