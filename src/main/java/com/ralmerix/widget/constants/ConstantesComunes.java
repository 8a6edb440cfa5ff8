/*
 * Holds constants shared across the app. Table position lists are kept as string arrays, each
 * named after the positions it contains. It also holds the PRO and FREE mode codes, a default
 * interstitial repeat count and the competition type codes. Constantes picks from these lists to
 * build its per-competition colour tables; for example, POSITION_RED uses POS_17_18 for the
 * league.
 */
package com.ralmerix.widget.constants;

public class ConstantesComunes {

    /**
     * final fixes only the array reference: any caller can still overwrite an element, and the
     * change would show in every table that shares this array.
     */
    public static final String[] POS_1={"1"};

    public static final String[] POS_1_2={"1","2"};

    public static final String[] POS_1_2_3={"1","2","3"};

    public static final String[] POS_2_3={"2","3"};

    public static final String[] POS_2_3_4={"2","3","4"};

    public static final String[] POS_3_4={"3", "4"};

    public static final String[] POS_3_4_5_6={"3", "4", "5", "6"};

    public static final String[] POS_3_4_5_6_7={"3", "4", "5", "6", "7"};

    public static final String[] POS_13_14_15_16={"13","14","15", "16"};

    public static final String[] POS_14_15_16={"14","15","16"};

    public static final String[] POS_15_16={"15","16"};

    public static final String[] POS_11_12={"11","12"};

    public static final String[] POS_1_2_3_4={"1", "2", "3", "4"};

    public static final String[] POS_1_2_3_4_5={"1", "2", "3", "4", "5"};

    public static final String[] POS_1_2_3_4_5_6={"1", "2", "3", "4", "5", "6"};

    public static final String[] POS_7_8_9_10_11_12={"7","8","9","10","11","12"};

    public static final String[] POS_7_8_9_10_11_12_13_14_15={"7","8","9","10","11","12","13","14","15"};

    public static final String[] POS_6_7_8_9_10_11={"6","7","8","9","10","11"};

    public static final String[] POS_5_6={"5","6"};

    public static final String[] POS_6={"6"};

    public static final String[] POS_5={"5"};

    public static final String[] POS_3={"3"};


    public static final String[] POS_4={"4"};

    public static final String[] POS_4_5={"4","5"};

    public static final String[] POS_18_19_20={"18","19","20"};

    public static final String[] POS_19_20_21_22={"19","20","21","22"};

    public static final String[] POS_17_18_19_20={"17","18","19","20"};

    public static final String[] POS_17_18={"17", "18"};

    public static final String[] POS_16={"16"};

    public static final String[] POS_16_17_18={"16","17", "18"};

    /**
     * Empty, so a check against it matches no position.
     */
    public static final String[] POS_BLANK={};



    /**
     * Compared against Constantes.MODO, which is currently FREE.
     */
    public static final int PRO = 1;
    public static final int FREE = 0;

    /**
     * Constantes declares a field with the same name set to 1; the value a caller gets depends on
     * which class it names.
     */
    public static final int INTERSTITIAL_DETALLE_REPEAT = 7;


    /**
     * Constantes.TIPOS_COMPETICION uses TIPO_LIGA; no competition there maps to TIPO_TORNEO.
     */
    public final static int TIPO_LIGA = 1;
    public final static int TIPO_TORNEO = 2;

}
