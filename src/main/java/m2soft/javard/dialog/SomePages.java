/*
 * Parses a page specification such as "1,3-5" into SomePage entries, one per comma-separated item,
 * and hands them out as an array. All parsing happens in the constructor, so the list does not
 * change afterwards.
 */
package m2soft.javard.dialog;

import java.util.ArrayList;

public class SomePages {
    /**
     * Holds one entry per item of the spec, single page or range, in input order.
     */
    ArrayList<SomePage> pages = new ArrayList<SomePage>();

    public SomePages(String pageSpec) {
        init(pageSpec);
    }

    // 지정된 쪽 수를 리턴
    public int getSize() {
        // Counts entries, not pages: "1,3-5" gives 2.
        return pages.size();
    }
    
    // 지정된 쪽을 포함한 객체배열을 리턴
    public SomePage[] getSomePageArray() {
        // Builds a new array on each call in list order; the SomePage objects in it are the same
        // ones held by pages.
        SomePage[] list;
        int size = getSize();
        
        list = new SomePage[size];
        
        for (int i = 0; i < size; i++) {
            list[i] = pages.get(i);
        }
        
        return list;
    }

    // "1,3-5" 형식의 문자열을 쉼표로 나누어 단일 쪽 또는 쪽 범위로 저장
    private void init(String pageSpec) {
        String[] arr = pageSpec.split(",");
        
        for (int i = 0; i < arr.length; i++) {
            String str = arr[i];
            // Example: "3-5" has '-' at index 1, giving start "3" and end "5", so SomePage(3, 5);
            // "1" has no dash and becomes SomePage(1).
            int pos  = str.indexOf("-");
            
            if (pos == -1) {
                pages.add(new SomePage(Integer.parseInt(str.trim())));
            } else {
                String start = str.substring(0, pos).trim();
                String end   = str.substring(pos + 1).trim();
                
                pages.add(new SomePage(Integer.parseInt(start), Integer.parseInt(end)));
            }
        }
    }
}
