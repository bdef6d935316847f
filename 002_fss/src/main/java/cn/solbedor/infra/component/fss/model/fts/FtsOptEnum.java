/*
 * Enumerates seven operations, each pairing a short code with a handler name ending in ".fss".
 * getOptType maps a code back to its constant.
 */
package cn.solbedor.infra.component.fss.model.fts;

public enum FtsOptEnum {

    UPLOAD("upload","uploadHandler.fss"),

    DOWNLOAD("download","downloadHandler.fss"),

    SHARE("share","previewHandler.fss"),

    SHARE_BATCH("batchShare","previewMultiHandler.fss"),

    WATER_MARK("waterMark","waterMarkHandler.fss"),

    HASH("hash","fileHashHandler.fss"),

    COPY("copy","copyHandler.fss");

    private final String code;

    private final String opt;

    FtsOptEnum(String code, String opt) {
        this.code = code;
        this.opt = opt;
    }

    /**
     * Performs a linear, case-sensitive scan over values(). It returns null rather than throwing
     * when nothing matches, including for a null argument, since equals(null) is false. Example:
     * "batchShare" gives SHARE_BATCH.
     */
    public static FtsOptEnum getOptType(String code) {
        for (FtsOptEnum optType : FtsOptEnum.values()) {
            if (optType.code.equals(code)) {
                return optType;
            }
        }

        return null;
    }


    public String getCode() {
        return this.code;
    }

    public String getOpt() {
        return this.opt;
    }
}
