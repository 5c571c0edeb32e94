/*
 * Maps platform ids 501 to 530 to a paired integer, one row per platform. getDbtApiIds scans the
 * rows in order and returns the first row whose first element equals the given id. For example 517
 * returns {517,1} and 518 returns {518,3}. An id not in the table, such as 531, returns null.
 */
package com.lorlatra.adsjh.adapters;

public class DBTApiAdapterConfig {

    /**
     * Each row is {platform id, paired value}. The second column is not in id order, so lookups
     * match on the first column only.
     */
    public static final int[][] DBT_API_IDS =
            {
                    {501,2},
                    {502,4},
                    {503,5},
                    {504,6},
                    {505,7},
                    {506,8},
                    {507,9},
                    {508,10},
                    {509,11},
                    {510,12},
                    {511,13},
                    {512,14},
                    {513,15},
                    {514,16},
                    {515,17},
                    {516,18},
                    {517,1},
                    {518,3},
                    {519,19},
                    {520,20},
                    {521,21},
                    {522,22},
                    {523,23},
                    {524,24},
                    {525,25},
                    {526,26},
                    {527,27},
                    {528,28},
                    {529,29},
                    {530,30}

            };

    public static int[] getDbtApiIds(int adplatId){
        for(int i=0;i<DBT_API_IDS.length;i++){
            int[] id = DBT_API_IDS[i];
            if(id[0] == adplatId){
                // Returns the table's own row array, so changing its elements changes the shared
                // table.
                return id;
            }
        }
        return null;
    }
}
