package com.albelio.shipbao.model;

public class IDCard {
}
