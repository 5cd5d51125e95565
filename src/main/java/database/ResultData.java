/*
 * Holds one question row for display: id, page text, number of child questions, location name, and
 * a live-chat flag.
 */
package database;

public class ResultData {

    public int questionId = 0;
    public String questionText = null;
    public int childCount = 0;
    public String locationName = null;
    public Boolean quesLivechat = false;

    public ResultData(int quesId, String quesText, int count,String location,String quesLiveChat) {
        questionId = quesId;
        questionText = quesText;
        childCount = count;
        locationName = location;
        quesLivechat = getBoolValue(quesLiveChat);
    }

    /**
     * Only "Y" after trimming is true; "y" or "Yes" give false.
     */
    private boolean getBoolValue(String value){
        value = value.trim();
        if(value.equals("Y"))
            return true;

        return false;
    }
}
