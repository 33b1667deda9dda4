package com.albelio.shipbao.model;

public class GoodsStatusMenu {
}
