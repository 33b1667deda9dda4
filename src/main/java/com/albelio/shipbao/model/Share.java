package com.albelio.shipbao.model;

public class Share {
}
