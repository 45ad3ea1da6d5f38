package com.torteren.secondmoveliveproject.bean.circle;

/** Stands in for the circle slice's event until that slice joins. */
public class CircleInfoChangeEvent {
}
