package m2soft.javard.util;

import java.util.ArrayList;

/**
 * This class is used to Avoid IndexOutOfBoundException 
 * when could not find the index of ArrayList
 */

public class CustomArrayList <E>extends ArrayList<E>{

    @Override
    public E get(int index){

        // Indices at or beyond size return null instead of throwing.
        if(super.size() > index)
            return super.get(index);
        else
            return null;

    }
}
