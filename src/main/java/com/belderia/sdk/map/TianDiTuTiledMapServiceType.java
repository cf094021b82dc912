package com.belderia.sdk.map;

/** 
 * 瓦片地图服务类别 
 *
 */  
public enum TianDiTuTiledMapServiceType {     
    /**
     * Base layers VEC_C and IMG_C each pair with annotation layers CVA_C and CIA_C.
     */
    VEC_C, // 矢量地图服务   
    IMG_C, // 遥感影像地图服务   
    CVA_C, // 矢量注记服务   
    CIA_C     // 遥感影像注记服务   
}
