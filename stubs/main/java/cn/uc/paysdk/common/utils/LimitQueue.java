package cn.uc.paysdk.common.utils;

import java.util.LinkedList;

/**
 * Stand-in for the channel pay SDK's bounded queue: an add past the limit drops the oldest
 * element.
 */
public class LimitQueue<E> extends LinkedList<E> {
    private final int mLimit;

    public LimitQueue(int limit) {
        mLimit = limit;
    }

    @Override
    public boolean add(E e) {
        while (size() >= mLimit) {
            removeFirst();
        }
        return super.add(e);
    }
}
